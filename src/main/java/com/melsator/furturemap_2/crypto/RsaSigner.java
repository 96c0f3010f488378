package com.melsator.furturemap_2.crypto;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Seals a request for the server: the request's AES key is encrypted with the server's RSA public
 * key, and the JSON with that AES key. The result is "rsaKey:aesJson", both in Base64; only the
 * server's private key opens it.
 */
public class RsaSigner {
    private static final String SERVER_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAyC3MREWju1nI/8W3ynq2naxApGAg2xiiSh5YeCt804vlXEUTD97N+ln7OYRPVAsWHNvdc76Ij3cKB+za6RhiibNDrhAP9DX3SKLmI5yuu1RdQ0SqP5AI88p6LMj1r1XB8KlZEivsPHEoNIduEBD8ZIoWt1eP3XnFp157qEH/tk4PEV4EjNyXQ6IgLvqyX1lyMJQpb5c+j3dSW8zveuKmZ6viNZ25jztNPR9/31Og55hU4mpM+uEDK4FvNiXsF8gb9bJLABouP/ahgR0s7bKhdtnTP3NBWJ0lsIC4JKF375onrrA1mG5bMMD5w2zRSh3El9Ih3uiEyz8j5KPHa0eenwIDAQAB";

    public static String sign(String json, String key) throws Exception {
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64.decode(SERVER_PUBLIC_KEY, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        String sealedKey = Base64.encodeToString(cipher.doFinal(key.getBytes("UTF-8")), Base64.NO_WRAP);
        return sealedKey + ":" + AesCrypto.encryptToBase64(key, json);
    }
}
