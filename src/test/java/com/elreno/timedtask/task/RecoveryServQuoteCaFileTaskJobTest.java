/*
 * Runs the CA-file recovery job against seeded rows: base64-wrapped quote JSON in ENC_QUOTE, plus,
 * where a test needs them, a CA_ENC_FILE row with its attachment and a stored signature. The tests
 * fix how amounts round, when contact and budget fields are written, how guide quotes filter
 * items, and how host availability and file states decide whether an inquiry settles, along with
 * the JobBalancer rotation. Tests that change the job's properties or its file service restore
 * them in finally, because the context and job beans are shared with every other test class.
 */
package com.elreno.timedtask.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.elreno.encrypt.busi.bo.enc.DencryptQuoteReqBO;
import com.elreno.encrypt.busi.bo.enc.DencryptQuoteRspBO;
import com.elreno.encrypt.busi.enc.DencryptFileService;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.junit.Test;

public class RecoveryServQuoteCaFileTaskJobTest extends JobTestSupport {

    @Test
    public void recoversFilesChecksSignaturesAndRoundsAmounts() throws Exception {
        // 4101 has a status-0 CA file and a signature over the SHA-256 hex of its exact stored
        // cipher text, so it should settle. 4102's signature covers unrelated text, so it should
        // stay at 3/2, and its quotation at 2/1.
        inquiry(4101, 1, 3, 1);
        quotation(41011, 4101, 11, "0");
        String encData = sealedQuote(41011, "{\"quoteAmount\":\"1234567\",\"encQuoteItemBOList\":[{\"quoteItemId\":\"410111\",\"quoteItemPrice\":\"2000050\","
                + "\"quoteItemAmount\":\"1234567\"}],\"encQuoteSubitemBOList\":[{\"quoteItemId\":\"410111\",\"subitemName\":\"labour\",\"subitemAmount\":\"1000\"}]}");
        signed(41011, 11, sha256(encData));
        caFile(41011, "q41011.pdf", 0);
        inquiry(4102, 1, 3, 1);
        quotation(41021, 4102, 12, "0");
        sealedQuote(41021, "{\"quoteAmount\":\"500\",\"encQuoteItemBOList\":[{\"quoteItemId\":\"410211\",\"quoteItemPrice\":\"500\",\"quoteItemAmount\":\"500\"}]}");
        signed(41021, 12, "another quote");

        String log = run(caJob());

        assertTrue(log.contains("CA文件解密 host=127.0.0.1 quotationIds='41011','41021' files=[q41011.pdf]"));
        assertEquals(1, fileStatus("q41011.pdf"));
        assertEquals("7/6", inquiryStatus(4101));
        // Amounts round to whole hundreds with halves going up: 1234567 becomes 1234600 and the
        // item price 2000050 becomes 2000100. Each decoded cipher column is cleared.
        assertEquals("{AMOUNT=1234600, AMOUNT_SEC=null}", row("select AMOUNT, AMOUNT_SEC from D_IQR_QUOTATION where QUOTATION_ID = 41011").toString());
        assertEquals("{QUOTE_PRICE=2000100, QUOTE_AMOUNT=1234600}", row("select QUOTE_PRICE, QUOTE_AMOUNT from D_IQR_QUOTATION_ITEM where QUOTATION_ITEM_ID = 410111").toString());
        // The subitem from encQuoteSubitemBOList is inserted with its item id, name and amount.
        assertEquals("{QUOTE_ITEM_ID=410111, SUBITEM_NAME=labour, SUBITEM_AMOUNT=1000}", row("select * from D_IQR_QUOTATION_SUBITEM").toString());
        assertEquals("3/2", inquiryStatus(4102));
        assertEquals("2/1", quotationStatus(41021));
    }

    @Test
    public void writesSealedBidContactFieldsOnlyWhenAllConditionsHold() throws Exception {
        // Both inquiries get a pack number, review method 2 and plan class 2, but only 4201 is
        // structured, so contact and budget fields are expected on 4201 alone.
        for (long id : new long[] {4201, 4202}) {
            inquiry(id, 1, 3, 1);
            set(id, "PACK_BH", "P1");
            set(id, "REVIEW_METHOD", 2);
            set(id, "PLAN_CLASS", 2);
            set(id, "STRUCTURING", id == 4201 ? 1 : 0);
            quotation(id * 10 + 1, id, 1, "0");
            sealedQuote(id * 10 + 1, "{\"quoteAmount\":\"100\",\"bizUserQuotationName\":\"Li\",\"bizUserQuotationPhone\":\"139\",\"bizUserEmail\":\"li@x\","
                    + "\"bizOrgName\":\"Org\",\"budgetAmount\":\"987654\",\"encQuoteItemBOList\":[{\"quoteItemId\":\"" + (id * 100 + 11)
                    + "\",\"quoteItemPrice\":\"100\",\"quoteItemAmount\":\"100\",\"budgetAmount\":\"50\"}]}");
        }

        run(caJob());

        String contact = "select SUPPLIER_CONTACT_NAME, SUPPLIER_CONTACT_TELE, SUPPLIER_CONTACT_EMAIL, SUPPLIER_NAME, BUDGET_AMOUNT from D_IQR_QUOTATION where QUOTATION_ID = ?";
        // bizOrgName replaces the supplier name, and the budgets round to hundreds: 987654 becomes
        // 987700 and the item budget 50 becomes 100.
        assertEquals("{SUPPLIER_CONTACT_NAME=Li, SUPPLIER_CONTACT_TELE=139, SUPPLIER_CONTACT_EMAIL=li@x, SUPPLIER_NAME=Org, BUDGET_AMOUNT=987700}", row(contact, 42011).toString());
        assertEquals("{BUDGET_AMOUNT=100}", row("select BUDGET_AMOUNT from D_IQR_QUOTATION_ITEM where QUOTATION_ITEM_ID = 420111").toString());
        // 4202, which is not structured, keeps the supplier name S1 from quotation and gets no
        // contact or budget values.
        assertEquals("{SUPPLIER_CONTACT_NAME=null, SUPPLIER_CONTACT_TELE=null, SUPPLIER_CONTACT_EMAIL=null, SUPPLIER_NAME=S1, BUDGET_AMOUNT=null}", row(contact, 42021).toString());
        assertEquals("{BUDGET_AMOUNT=null}", row("select BUDGET_AMOUNT from D_IQR_QUOTATION_ITEM where QUOTATION_ITEM_ID = 420211").toString());
    }

    @Test
    public void guideQuoteKeepsOnlyDataType303AndPushesToReview() throws Exception {
        inquiry(4301, 1, 3, 1);
        quotation(43011, 4301, 1, "0");
        // Values follow the table's column order: item id, quotation id, price 5, price cipher
        // 'x', amount 5, amount cipher 'x', and a trailing null. Its sealed data type 301 must
        // leave this row untouched.
        db.update("insert into D_IQR_QUOTATION_ITEM values (430112, 43011, 5, 'x', 5, 'x', null)");
        sealedQuote(43011, "{\"quoteAmount\":\"800\",\"encQuoteItemBOList\":[{\"quoteItemId\":\"430111\",\"quoteItemPrice\":\"300\",\"quoteItemAmount\":\"800\","
                + "\"reqEncQuoteDataType\":\"303\"},{\"quoteItemId\":\"430112\",\"quoteItemPrice\":\"900\",\"quoteItemAmount\":\"900\",\"reqEncQuoteDataType\":\"301\"}]}");
        // Registers 4301-1 as a guide-quote inquiry, so the decoded quote is pushed to review and
        // logged.
        db.update("insert into IQR_GUIDE_QUOTE values ('4301-1', 3)");

        String log = run(caJob());

        String item = "select QUOTE_PRICE, QUOTE_PRICE_SEC, QUOTE_AMOUNT, QUOTE_AMOUNT_SEC from D_IQR_QUOTATION_ITEM where QUOTATION_ITEM_ID = ?";
        assertEquals("{QUOTE_PRICE=300, QUOTE_PRICE_SEC=null, QUOTE_AMOUNT=800, QUOTE_AMOUNT_SEC=null}", row(item, 430111).toString());
        assertEquals("{QUOTE_PRICE=5, QUOTE_PRICE_SEC=x, QUOTE_AMOUNT=5, QUOTE_AMOUNT_SEC=x}", row(item, 430112).toString());
        // Only the type-303 item, amount 800, appears in the pushed quote.
        assertTrue(log.contains("推送报价给智能评审 {\"encQuoteBOList\":[{\"encQuoteItemBOList\":[{\"quoteItemAmount\":\"800\""));
        assertTrue(log.contains("\"inquiryIdSeq\":\"4301-1\",\"purchaseCategory\":3}"));
    }

    @Test
    public void batchStepSkipsSilentHostsAndSettlesNothingWhenItFails() throws Exception {
        // This is the job's own Properties object changed in place, so the finally block must
        // restore the host list for later tests.
        Properties prop = caJob().getProp();
        String hosts = prop.getProperty("DECRYPT_QUOTE_IP");
        try {
            inquiry(4401, 1, 3, 1);
            quotation(44011, 4401, 1, "0");
            sealedQuote(44011, "{\"quoteAmount\":\"100\",\"encQuoteItemBOList\":[{\"quoteItemId\":\"440111\",\"quoteItemPrice\":\"100\",\"quoteItemAmount\":\"100\"}]}");
            caFile(44011, "q44011.pdf", 0);
            // The only host cannot be resolved, so nothing answers the echo: the inquiry stays at
            // 3/2 and the file at status 0.
            prop.setProperty("DECRYPT_QUOTE_IP", "nohost.invalid");
            run(caJob());
            assertEquals("3/2", inquiryStatus(4401));
            assertEquals(0, fileStatus("q44011.pdf"));

            prop.setProperty("DECRYPT_QUOTE_IP", "nohost.invalid,127.0.0.1");
            run(caJob());
            assertEquals("7/6", inquiryStatus(4401));
            assertEquals(1, fileStatus("q44011.pdf"));

            inquiry(4402, 1, 3, 1);
            quotation(44021, 4402, 1, "0");
            sealedQuote(44021, "{\"quoteAmount\":\"100\",\"encQuoteItemBOList\":[{\"quoteItemId\":\"440211\",\"quoteItemPrice\":\"100\",\"quoteItemAmount\":\"100\"}]}");
            // With its CA file already at status 2, 4402 is expected to stay at 3/2 even though a
            // host answers.
            caFile(44021, "q44021.pdf", 2);
            run(caJob());
            assertEquals("3/2", inquiryStatus(4402));
        } finally {
            prop.setProperty("DECRYPT_QUOTE_IP", hosts);
        }
    }

    @Test
    public void holdsAnInquiryWhoseFilesTheBatchLeftEncrypted() throws Exception {
        RecoveryServQuoteCaFileTaskJob job = caJob();
        DencryptFileService files = job.getDencryptFileService();
        // The replacement reports success on the batch call without decrypting, while
        // isAllFileRecover still reaches the real service. The file row therefore stays at status
        // 0, and the inquiry is expected to be held.
        job.setDencryptFileService(new DencryptFileService() {
            @Override
            public DencryptQuoteRspBO executeQuoteFileDencrypt(DencryptQuoteReqBO req) {
                DencryptQuoteRspBO rspBO = new DencryptQuoteRspBO();
                rspBO.setRespCode("0000");
                return rspBO;
            }

            @Override
            public DencryptQuoteRspBO isAllFileRecover(DencryptQuoteReqBO req) {
                return files.isAllFileRecover(req);
            }
        });
        try {
            inquiry(4501, 1, 3, 1);
            quotation(45011, 4501, 1, "0");
            sealedQuote(45011, "{\"quoteAmount\":\"100\",\"encQuoteItemBOList\":[{\"quoteItemId\":\"450111\",\"quoteItemPrice\":\"100\",\"quoteItemAmount\":\"100\"}]}");
            caFile(45011, "q45011.pdf", 0);
            run(job);
            assertEquals("3/2", inquiryStatus(4501));
        } finally {
            job.setDencryptFileService(files);
        }
    }

    @Test
    public void negotiationFailureVoidsItsQuotations() throws Exception {
        // A negotiation that requires 2 quotes, has five invited suppliers and receives one
        // quotation fails. The inquiry moves to 5/4 and its quotation is voided to 4/3.
        inquiry(4601, 2, 2, 1);
        set(4601, "INVITE_SUPPLIER_ID_JSON", "[1,2,3,4,5]");
        quotation(46011, 4601, 1, "0");
        sealedQuote(46011, "{\"quoteAmount\":\"100\",\"encQuoteItemBOList\":[{\"quoteItemId\":\"460111\",\"quoteItemPrice\":\"100\",\"quoteItemAmount\":\"100\"}]}");

        run(caJob());

        assertEquals("5/4", inquiryStatus(4601));
        assertEquals("4/3", quotationStatus(46011));
    }

    @Test
    public void jobBalancerStartsOneHostFurtherEachCall() {
        // The echo lambda always answers, so each call takes its start host. The counter is shared
        // with other tests, so any start is allowed; three consecutive calls must still join to a
        // substring of "abcab", such as "bca".
        DencryptFileService files = context.getBean(DencryptFileService.class);
        List<String> hosts = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            DencryptQuoteReqBO req = new DencryptQuoteReqBO();
            req.setOssFilenameList(Collections.<String>emptyList());
            JobBalancer.getInstance().executeQuoteFileDencrypt("a,b,c", files, req, ip -> true);
            hosts.add(req.getDecryptIp());
        }
        String order = "abcab";
        assertNotEquals(-1, order.indexOf(String.join("", hosts)));
    }

    private static String sealedQuote(long quotationId, String encQuoteJson) {
        String encData = cipher(encQuoteJson);
        // Columns are positional (quotation id, then cipher text). The cipher is returned so a
        // test can sign exactly what is stored.
        db.update("insert into ENC_QUOTE values (?, ?)", quotationId, encData);
        return encData;
    }

    private static void caFile(long quotationId, String name, int status) {
        // The attachment id equals the quotation id, with type 2 and file type 2. The URL ends in
        // the file name, which CA_ENC_FILE uses as its key together with the given status.
        db.update("insert into d_iqr_attachment (ATTACHMENT_ID,RELATION_ID,ATTACHMENT_TYPE,ATTACHMENT_FILE_TYPE,ATTACHMENT_URL)"
                + " values (?,?,2,2,?)", quotationId, quotationId, "http://oss.invalid/quote/" + name);
        db.update("insert into CA_ENC_FILE values (?, ?)", name, status);
    }

    private static int fileStatus(String name) {
        return db.queryForObject("select STATUS from CA_ENC_FILE where OSS_FILENAME = ?", Integer.class, name);
    }

    /**
     * Makes the supplier a pilot supplier and stores, for the quotation, the test key's signature of text.
     */
    private static void signed(long quotationId, long supplierId, String text) throws Exception {
        Properties keys = new Properties();
        keys.load(JobBalancer.class.getResourceAsStream("/test-rsa-key.properties"));
        Signature signature = Signature.getInstance("SHA256withRSA");
        // The PKCS#8 private key is read Base64-decoded from the classpath resource. The
        // SHA256withRSA signature is stored as Base64 under the quotation id as a string, after
        // the supplier is marked as a pilot.
        signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(keys.getProperty("private")))));
        signature.update(text.getBytes(StandardCharsets.UTF_8));
        db.update("insert into CERT_PILOT_SUPPLIER values (?)", supplierId);
        db.update("insert into CERT_VERIFY_CODE values (?, ?)", String.valueOf(quotationId), Base64.getEncoder().encodeToString(signature.sign()));
    }

    private static String sha256(String text) throws Exception {
        // Lowercase hex left-padded to 64 digits, so leading zero bytes survive; signum 1 keeps
        // the BigInteger positive.
        return String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))));
    }
}
