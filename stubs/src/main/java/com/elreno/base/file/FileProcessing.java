package com.elreno.base.file;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the file helper of the base library. The object store and the KMS can't be had
 * here: decrypted files go to a local folder (the object store) and the key is used as given.
 */
public final class FileProcessing {

    private static final Logger log = LoggerFactory.getLogger(FileProcessing.class);

    private static final Path OSS_DIR = Paths.get(System.getProperty("java.io.tmpdir"), "timedtask-oss");

    private FileProcessing() {
    }

    /**
     * AES/ECB/PKCS5 decrypts the file at url with the UTF-8 bytes of cmk, stores it under the same
     * file name and returns its file: URL; null on failure.
     */
    public static String decryptFileByKms(String cmk, String url) {
        try (InputStream in = new URL(url).openStream()) {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(cmk.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] plain = cipher.doFinal(readAll(in));
            Files.createDirectories(OSS_DIR);
            String path = new URL(url).getPath();
            Path target = OSS_DIR.resolve(path.substring(path.lastIndexOf('/') + 1));
            Files.write(target, plain);
            return target.toUri().toString();
        } catch (Exception e) {
            log.error("文件解密失败 url={}", url, e);
            return null;
        }
    }

    /**
     * Copies the content at url to a local temporary file and returns it; folder and flag are not
     * used by this stand-in.
     */
    public static File downloadFileNew(String name, String fileName, String url, String folder, boolean flag) throws Exception {
        Path target = Files.createTempFile(name + "-", "-" + fileName);
        target.toFile().deleteOnExit();
        try (InputStream in = new URL(url).openStream()) {
            Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
        }
        return target.toFile();
    }

    /**
     * Lowercase hex MD5 of the stream, which is closed.
     */
    public static String fileToMD5(InputStream in) throws Exception {
        try (InputStream stream = in) {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(readAll(stream))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
