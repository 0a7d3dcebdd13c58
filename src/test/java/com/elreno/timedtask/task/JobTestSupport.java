/*
 * Gives every job test one Spring context, started once per JVM, with a JdbcTemplate on its
 * inquiry data source. The tables listed here are wiped before each test. Tests seed rows with
 * inquiry and quotation and adjust them with set. They then call run on plainJob or caJob and
 * assert through inquiryStatus, quotationStatus, row and count on the log that run returns.
 */
package com.elreno.timedtask.task;

import com.dangdang.ddframe.job.api.ShardingContext;
import com.dangdang.ddframe.job.api.simple.SimpleJob;
import com.dangdang.ddframe.job.executor.ShardingContexts;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;
import java.util.regex.Pattern;

import javax.sql.DataSource;

import org.apache.curator.test.TestingServer;
import org.junit.Before;
import org.junit.BeforeClass;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The program's own Spring context, with ZooKeeper from curator-test and crons that cannot fire
 * during the run, and the rows the tests put in MariaDB.
 */
public abstract class JobTestSupport {

    /**
     * Lists every table a test writes to. Because cleanTables deletes only these tables, a test
     * that starts using another table must add it here, or its rows carry into later tests.
     */
    private static final String[] TABLES = {"D_IQR_INQUIRY_SERV", "D_IQR_QUOTATION", "D_IQR_QUOTATION_ITEM", "d_iqr_attachment",
            "encryption_env", "ENC_QUOTE", "CA_ENC_FILE", "CERT_VERIFY_CODE", "CERT_PILOT_SUPPLIER", "IQR_GUIDE_QUOTE", "D_IQR_QUOTATION_SUBITEM"};

    protected static ClassPathXmlApplicationContext context;

    protected static JdbcTemplate db;

    @BeforeClass
    public static void startContext() throws Exception {
        // The context is static and never closed, so later test classes in the same JVM reuse it,
        // its ZooKeeper server and its registered jobs. The properties must be set before the
        // context is built, because the context test finds this cron in the registry.
        if (context == null) {
            TestingServer zookeeper = new TestingServer();
            System.setProperty("zk.servers", zookeeper.getConnectString());
            System.setProperty("recoveryServQuoteTaskJob.cron", "0 0 0 1 1 ? 2099");
            System.setProperty("recoveryServQuoteCaFileTaskJob.cron", "0 0 0 1 1 ? 2099");
            context = new ClassPathXmlApplicationContext("timedtask-context.xml");
            db = new JdbcTemplate(context.getBean("timerInquiryDataSource", DataSource.class));
        }
    }

    @Before
    public void cleanTables() {
        for (String table : TABLES) {
            // Table names come only from the private constant list, so the concatenated SQL never
            // takes outside input.
            db.update("delete from " + table);
        }
    }

    protected static RecoveryServQuoteTaskJob plainJob() {
        return context.getBean(RecoveryServQuoteTaskJob.class);
    }

    protected static RecoveryServQuoteCaFileTaskJob caJob() {
        return context.getBean(RecoveryServQuoteCaFileTaskJob.class);
    }

    /**
     * Runs sharding item 0 of the job and returns what was logged meanwhile.
     */
    protected static String run(SimpleJob job) throws UnsupportedEncodingException {
        // Only what is written to System.err while execute runs is captured. The finally block
        // restores the real stream even if the job throws, and the captured text is then echoed to
        // it so it still appears in the build output.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true, "UTF-8"));
        try {
            // Builds one shard in total, with an empty job parameter and item 0 mapped to "A", and
            // runs that item, so the job sees a single shard.
            job.execute(new ShardingContext(new ShardingContexts("task", "job", 1, "", Collections.singletonMap(0, "A")), 0));
        } finally {
            System.setErr(err);
        }
        String text = new String(log.toByteArray(), StandardCharsets.UTF_8);
        err.print(text);
        return text;
    }

    /**
     * A due service inquiry, version 1, with show net 1, whole-order quoting, plan class 1, review
     * address 1 and review method 1; change a column with set.
     */
    protected static void inquiry(long id, int purchaseMethod, int quotationNum, Integer encMode) {
        // The quote end date is an hour in the past, so the inquiry is due. DOC_STATUS 3 and
        // NODE_STATUS 2 give the starting "3/2" that tests expect to remain after a rollback or
        // hold. INQUIRY_ID_SEQ becomes id-1 (3401 gives "3401-1") and the code becomes XJ plus the
        // id (XJ3301).
        db.update("insert into D_IQR_INQUIRY_SERV (INQUIRY_ID,IQR_SEQ,INQUIRY_ID_SEQ,INQUIRY_CODE,QUOTATION_NUM,SHOW_NET,QUOTE_METHOD,"
                + "PURCHASE_METHOD,PLAN_CLASS,PURCHASER_TELE,IS_DMD,REVIEW_ADDR,REVIEW_METHOD,IS_SYNCHRONOUS,DOC_STATUS,NODE_STATUS,"
                + "QUOTE_END_DATE,HIS_STATUS,VALID_STATUS,ENC_MODE) values (?,1,?,?,?,1,1,?,1,'13900000000',0,1,1,0,3,2,"
                + "now() - interval 1 hour,0,1,?)", id, id + "-1", "XJ" + id, quotationNum, purchaseMethod, encMode);
    }

    protected static void set(long inquiryId, String column, Object value) {
        // Only the value is bound; the column name is pasted into the SQL, so it must be a real
        // column of D_IQR_INQUIRY_SERV.
        db.update("update D_IQR_INQUIRY_SERV set " + column + " = ? where INQUIRY_ID = ?", value, inquiryId);
    }

    /**
     * A valid quotation in status 2/1 with one item (id quotationId * 10 + 1); the amount, the item
     * price and the item amount hold the stand-in cipher of amount.
     */
    protected static void quotation(long quotationId, long inquiryId, long supplierId, String amount) {
        // The supplier name is S plus the supplier id (7 gives "S7"). DOC_STATUS 2 and NODE_STATUS
        // 1 read back as "2/1".
        db.update("insert into D_IQR_QUOTATION (QUOTATION_ID,INQUIRY_ID,IQR_SEQ,SUPPLIER_ID,SUPPLIER_NAME,PURCHASE_CATEGORY,DOC_STATUS,"
                + "NODE_STATUS,VALID_STATUS,AMOUNT_SEC) values (?,?,1,?,?,3,2,1,1,?)", quotationId, inquiryId, supplierId, "S" + supplierId, cipher(amount));
        // The item id is quotationId * 10 + 1, so quotation 41011 gets item 410111, the id the
        // sealed quote JSON in the tests refers to.
        db.update("insert into D_IQR_QUOTATION_ITEM (QUOTATION_ITEM_ID,QUOTATION_ID,QUOTE_PRICE_SEC,QUOTE_AMOUNT_SEC) values (?,?,?,?)",
                quotationId * 10 + 1, quotationId, cipher(amount), cipher(amount));
    }

    protected static String cipher(String text) {
        // Base64 of the UTF-8 bytes, so "100" becomes "MTAw".
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    protected static String inquiryStatus(long inquiryId) {
        // Reads as DOC_STATUS/NODE_STATUS, for example "7/6"; queryForObject throws if the inquiry
        // row is missing.
        return db.queryForObject("select concat(DOC_STATUS, '/', NODE_STATUS) from D_IQR_INQUIRY_SERV where INQUIRY_ID = ?", String.class, inquiryId);
    }

    protected static String quotationStatus(long quotationId) {
        return db.queryForObject("select concat(DOC_STATUS, '/', NODE_STATUS) from D_IQR_QUOTATION where QUOTATION_ID = ?", String.class, quotationId);
    }

    protected static Map<String, Object> row(String sql, Object... args) {
        return db.queryForMap(sql, args);
    }

    /**
     * Pattern.quote makes text such as "{" literal. Limit -1 keeps trailing empty pieces, so "xax"
     * split on "x" gives three pieces and a count of 2.
     */
    protected static int count(String log, String text) {
        return log.split(Pattern.quote(text), -1).length - 1;
    }
}
