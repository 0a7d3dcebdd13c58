package com.elreno.common.util;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.Properties;

import javax.crypto.Cipher;

/**
 * Stand-in for the RSA helper of the common library, which can't be had here. It decrypts with
 * the private key of the test key pair kept in stubs/ (test-rsa-key.properties), not with the
 * real KMS key.
 */
public final class RSAUtil {

    private RSAUtil() {
    }

    /**
     * RSA (PKCS#1) decryption of Base64 text; null on any failure.
     */
    public static String decrypt(String text) {
        try {
            Properties keys = new Properties();
            keys.load(RSAUtil.class.getResourceAsStream("/test-rsa-key.properties"));
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.getDecoder().decode(keys.getProperty("private"))));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
