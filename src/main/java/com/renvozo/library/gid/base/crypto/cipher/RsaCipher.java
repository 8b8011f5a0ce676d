package com.renvozo.library.gid.base.crypto.cipher;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with a public key given as Base64 X.509: wraps the request's AES key (PKCS#1 v1.5) and
 * checks the server's SHA256withRSA signature over a reply body.
 */
public final class RsaCipher {
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    private static final String SIGNATURE = "SHA256withRSA";

    private RsaCipher() {
    }

    public static byte[] encryptByPublicKey(String publicKey, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, toPublicKey(publicKey));
        return cipher.doFinal(data);
    }

    /** Whether sign is the signature of data under publicKey; false on any error. */
    public static boolean verifySign(byte[] data, byte[] sign, String publicKey) {
        try {
            Signature verifier = Signature.getInstance(SIGNATURE);
            verifier.initVerify(toPublicKey(publicKey));
            verifier.update(data);
            return verifier.verify(sign);
        } catch (Exception e) {
            return false;
        }
    }

    private static PublicKey toPublicKey(String publicKey) throws Exception {
        byte[] der = Base64.decode(publicKey, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
    }
}
