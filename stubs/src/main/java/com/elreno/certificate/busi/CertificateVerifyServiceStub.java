package com.elreno.certificate.busi;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Properties;

/**
 * Stand-in for the certificate center's signature check; the real certificates can't be had
 * here. It checks a SHA256withRSA signature with the public key of the test key pair kept in
 * stubs/ (test-rsa-key.properties).
 */
public class CertificateVerifyServiceStub implements CertificateVerifyService {

    @Override
    public Boolean verifyCertificateCode(String signedData, String plainText) {
        try {
            Properties keys = new Properties();
            keys.load(getClass().getResourceAsStream("/test-rsa-key.properties"));
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.getDecoder().decode(keys.getProperty("public")))));
            signature.update(plainText.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.getDecoder().decode(signedData));
        } catch (Exception e) {
            return false;
        }
    }
}
