/*
 * Runs the plain quote recovery job on inquiries seeded without ENC_MODE. The tests fix the
 * outcome for each purchase method, shown-supplier setting and quote count, and the decoding of
 * base64 amount ciphers with rollback when one is not a number. They also cover decryption of
 * AES-sealed attachments for inquiries listed in encryption_env, with SMS alerts on an MD5
 * mismatch, and the notifications logged after settling.
 */
package com.elreno.timedtask.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elreno.common.util.RSAUtil;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.net.URI;
import java.security.MessageDigest;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class RecoveryServQuoteTaskJobTest extends JobTestSupport {

    @Test
    public void settlesEachPurchaseMethod() throws Exception {
        // Methods 1 and 3 settle to 7/6 with quotations at 7/3. Negotiation 3102 requires 2 from
        // five invited, gets one, and fails to 5/4. Bidding 3104, whose only quotation has
        // DOC_STATUS 13, fails to 5/4 and its quotation becomes 15/13.
        inquiry(3101, 1, 3, null);
        quotation(31011, 3101, 1, "100");
        inquiry(3102, 2, 2, null);
        set(3102, "INVITE_SUPPLIER_ID_JSON", "[1,2,3,4,5]");
        quotation(31021, 3102, 1, "100");
        inquiry(3103, 3, 1, null);
        quotation(31031, 3103, 1, "100");
        inquiry(3104, 4, 2, null);
        quotation(31041, 3104, 1, "100");
        db.update("update D_IQR_QUOTATION set DOC_STATUS = 13 where QUOTATION_ID = 31041");

        String log = run(plainJob());

        assertEquals("7/6", inquiryStatus(3101));
        assertEquals("7/3", quotationStatus(31011));
        assertEquals("5/4", inquiryStatus(3102));
        assertEquals("4/3", quotationStatus(31021));
        assertEquals("7/6", inquiryStatus(3103));
        assertEquals("7/3", quotationStatus(31031));
        assertEquals("5/4", inquiryStatus(3104));
        assertEquals("15/13", quotationStatus(31041));
        // Only the negotiation failure produces the inquiry failure notice; the bidding failure
        // logs its own notice.
        assertEquals(1, count(log, "询价失败通知 {\"inquiryId\":"));
        assertTrue(log.contains("询价失败通知 {\"inquiryId\":3102,\"iqrSeq\":1,\"isInquiryFailure\":1,\"purchaseCategory\":3,\"purchaseMethod\":2}"));
        assertTrue(log.contains("竞价失败通知 {\"inquiryId\":3104,"));
    }

    @Test
    public void decodesQuotesAndRollsBackAnInquiryWhoseQuoteDoesNotDecode() throws Exception {
        inquiry(3201, 1, 3, null);
        quotation(32011, 3201, 1, "12345");
        inquiry(3202, 1, 3, null);
        quotation(32021, 3202, 1, "100");
        // The amount cipher of 3202 decodes to text that is not a number, so the whole inquiry is
        // expected to roll back.
        db.update("update D_IQR_QUOTATION set AMOUNT_SEC = ? where QUOTATION_ID = 32021", cipher("not a number"));
        // The file is sealed with the KMS_CODE key after RSAUtil decrypts it. Two runs show that
        // the still-due 3202 remains at 3/2 while its attachment's OSS_PATH holds the sealed URL.
        String sealed = sealedFile(RSAUtil.decrypt(plainJob().getProp().getProperty("KMS_CODE")), "again.txt", "quote file");
        attachment(4, 32021, sealed, md5("quote file"));

        run(plainJob());
        run(plainJob());

        // Here 12345 is kept as is, with no rounding to hundreds as the CA-file job does.
        assertEquals("{AMOUNT=12345, AMOUNT_SEC=null}", row("select AMOUNT, AMOUNT_SEC from D_IQR_QUOTATION where QUOTATION_ID = 32011").toString());
        assertEquals("{QUOTE_PRICE=12345, QUOTE_PRICE_SEC=null, QUOTE_AMOUNT=12345, QUOTE_AMOUNT_SEC=null}",
                row("select QUOTE_PRICE, QUOTE_PRICE_SEC, QUOTE_AMOUNT, QUOTE_AMOUNT_SEC from D_IQR_QUOTATION_ITEM where QUOTATION_ITEM_ID = 320111").toString());
        assertEquals("3/2", inquiryStatus(3202));
        assertEquals("2/1", quotationStatus(32021));
        assertEquals(sealed, row("select OSS_PATH from d_iqr_attachment where ATTACHMENT_ID = 4").get("OSS_PATH"));
    }

    @Test
    public void decryptsAttachmentsOfListedInquiriesAndTellsOfAnMd5Mismatch() throws Exception {
        inquiry(3301, 1, 3, null);
        quotation(33011, 3301, 7, "100");
        inquiry(3302, 1, 3, null);
        quotation(33021, 3302, 8, "100");
        // Only 3301-1 is listed, so attachment 3 of inquiry 3302 keeps a null OSS_PATH and
        // is_enytp.
        db.update("insert into encryption_env values ('3301-1', 3)");
        String key = RSAUtil.decrypt(plainJob().getProp().getProperty("KMS_CODE"));
        String good = sealedFile(key, "good.txt", "quote file");
        attachment(1, 33011, good, md5("quote file"));
        // The content does not match the stated MD5. This triggers two texts: one to the purchaser
        // phone set by inquiry, and one to 13800000000 naming supplier S7.
        attachment(2, 33011, sealedFile(key, "bad.txt", "changed file"), md5("quote file"));
        attachment(3, 33021, sealedFile(key, "other.txt", "other file"), md5("other file"));

        String log = run(plainJob());

        Map<String, Object> decrypted = row("select ATTACHMENT_URL, OSS_PATH, is_enytp from d_iqr_attachment where ATTACHMENT_ID = 1");
        // The decrypted copy is reached through the file URI now in ATTACHMENT_URL, while OSS_PATH
        // keeps the sealed URL and is_enytp becomes 1.
        assertEquals("quote file", new String(Files.readAllBytes(Paths.get(new URI((String) decrypted.get("ATTACHMENT_URL")))), StandardCharsets.UTF_8));
        assertEquals(good, decrypted.get("OSS_PATH"));
        assertEquals(1, decrypted.get("is_enytp"));
        assertEquals(2, count(log, "发送短信 mobile="));
        assertTrue(log.contains("发送短信 mobile=13900000000 content=询价单XJ3301的"));
        assertTrue(log.contains("发送短信 mobile=13800000000 content=询价单XJ3301供应商S7的"));
        assertEquals("{OSS_PATH=null, is_enytp=null}", row("select OSS_PATH, is_enytp from d_iqr_attachment where ATTACHMENT_ID = 3").toString());
    }

    @Test
    public void notifiesTheOtherSystemsAfterSettling() throws Exception {
        inquiry(3401, 1, 3, null);
        set(3401, "IS_DMD", 1);
        set(3401, "REVIEW_ADDR", 2);
        quotation(34011, 3401, 1, "100");
        inquiry(3402, 1, 2, null);
        set(3402, "REVIEW_ADDR", 2);
        quotation(34021, 3402, 1, "100");
        inquiry(3403, 1, 3, null);
        quotation(34031, 3403, 1, "100");
        inquiry(3404, 4, 3, null);
        set(3404, "IS_DMD", 1);
        set(3404, "REVIEW_ADDR", 2);

        String log = run(plainJob());

        // Only 3401 is written back. The deposit message lists the three method-1 inquiries, only
        // 3401 creates a review project, and a default pdf is logged for each of the four
        // inquiries.
        assertTrue(log.contains("回收报价写回 {\"inquiryType\":3,\"recoveryQuoteDetailed\":[{\"idSeq\":1,\"inquiryId\":3401}]}"));
        assertTrue(log.contains("topic=DEPOSIT_INQUIRY_TOPIC tag=DEPOSIT_INQUIRY_TAG msg=[\"3401\",\"3402\",\"3403\"]"));
        assertEquals(1, count(log, "创建智能评审项目 {"));
        assertTrue(log.contains("创建智能评审项目 {\"inquiryIdSeq\":\"3401-1\",\"purchaseCategor\":3}"));
        assertEquals(4, count(log, "生成默认pdf {"));
    }

    @Test
    public void wholeOrderSucceedsByShowingsAndQuotes() throws Exception {
        // With show net 1, 3501 requires 2 quotes, gets one, and fails. With show net 2, 3502
        // settles despite requiring 2, 3503 requires 1 and is synchronous and settles, and 3504,
        // which is not synchronous, fails.
        inquiry(3501, 1, 2, null);
        quotation(35011, 3501, 1, "100");
        inquiry(3502, 1, 2, null);
        set(3502, "SHOW_NET", 2);
        quotation(35021, 3502, 1, "100");
        inquiry(3503, 1, 1, null);
        set(3503, "SHOW_NET", 2);
        set(3503, "IS_SYNCHRONOUS", 1);
        quotation(35031, 3503, 1, "100");
        inquiry(3504, 1, 1, null);
        set(3504, "SHOW_NET", 2);
        quotation(35041, 3504, 1, "100");

        String log = run(plainJob());

        assertEquals("5/4", inquiryStatus(3501));
        assertEquals("4/3", quotationStatus(35011));
        assertEquals("7/6", inquiryStatus(3502));
        assertEquals("7/6", inquiryStatus(3503));
        assertEquals("5/4", inquiryStatus(3504));
        assertEquals(2, count(log, "询价失败通知 {"));
    }

    @Test
    public void negotiationFailsOnlyBelowTheInvitedSuppliersAndBelowThree() throws Exception {
        // Together with 3102 in settlesEachPurchaseMethod, these show that a negotiation fails
        // only when its required count is under three and under the number invited. Here 3601
        // requires 3 and 3602 requires 2 with two invited, so both settle.
        inquiry(3601, 2, 3, null);
        set(3601, "INVITE_SUPPLIER_ID_JSON", "[1,2,3,4,5]");
        quotation(36011, 3601, 1, "100");
        inquiry(3602, 2, 2, null);
        set(3602, "INVITE_SUPPLIER_ID_JSON", "[1,2]");
        quotation(36021, 3602, 1, "100");

        String log = run(plainJob());

        assertEquals("7/6", inquiryStatus(3601));
        assertEquals("7/6", inquiryStatus(3602));
        assertEquals(0, count(log, "询价失败通知 {"));
    }

    @Test
    public void biddingSucceedsFromThreeQuotes() throws Exception {
        // A bidding inquiry that requires 3, whose quotation has DOC_STATUS 13, moves to 35/38
        // with the quotation at 14/13; 3104 above requires 2 and fails.
        inquiry(3701, 4, 3, null);
        quotation(37011, 3701, 1, "100");
        db.update("update D_IQR_QUOTATION set DOC_STATUS = 13 where QUOTATION_ID = 37011");

        String log = run(plainJob());

        assertEquals("35/38", inquiryStatus(3701));
        assertEquals("14/13", quotationStatus(37011));
        assertEquals(0, count(log, "竞价失败通知 {"));
    }

    private static String sealedFile(String key, String name, String content) throws Exception {
        // AES/ECB/PKCS5Padding keyed by the raw UTF-8 bytes of the key, which AES only accepts at
        // 16, 24 or 32 bytes. A fresh temp directory on each call keeps file names from clashing.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        File file = new File(Files.createTempDirectory("sealed").toFile(), name);
        Files.write(file.toPath(), cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)));
        return file.toURI().toString();
    }

    private static String md5(String content) throws Exception {
        // Lowercase hex left-padded to 32 digits, matching the MD_CODE form the tests store.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8))));
    }

    private static void attachment(long id, long quotationId, String url, String md5) {
        // Attachment type 1 and file type 1, unlike the type-2 CA attachments; MD_CODE holds the
        // expected checksum.
        db.update("insert into d_iqr_attachment (ATTACHMENT_ID,RELATION_ID,ATTACHMENT_TYPE,ATTACHMENT_FILE_TYPE,ATTACHMENT_URL,MD_CODE)"
                + " values (?,?,1,1,?,?)", id, quotationId, url, md5);
    }
}
