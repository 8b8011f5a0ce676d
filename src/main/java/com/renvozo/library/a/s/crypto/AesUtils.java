/*
 * Encrypts and decrypts byte arrays with AES in ECB mode with PKCS5 padding. The key is given
 * either as raw bytes or as a hex string that HexUtil.hexToBytes decodes. The caught crypto
 * failures print a stack trace to standard error and come back as a null result.
 */
package com.renvozo.library.a.s.crypto;

import androidx.annotation.Nullable;

import com.renvozo.library.tracker.sdk.encoding.Base64Utils;
import com.renvozo.library.gid.base.HexUtil;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

    private static final String ALGORITHM = "AES";
    /**
     * PKCS5 padding always adds 1 to 16 bytes, so ciphertext is the next multiple of 16 above the
     * plaintext length: 0 bytes become 16 and 16 bytes become 32.
     */
    private static final String TRANSFORMATION = ALGORITHM + "/ECB/PKCS5Padding";

    public static byte[] decryptWithKeyString(String key, byte[] encryptData) {
        return decrypt(HexUtil.hexToBytes(key), encryptData);
    }

    /**
     * The key must be 16, 24 or 32 bytes, or init fails with InvalidKeyException. Ciphertext whose
     * length is not a multiple of 16 gives IllegalBlockSizeException, and bad padding after
     * decryption gives BadPaddingException. Each caught type prints its trace and ends in null;
     * any other exception propagates to the caller.
     */
    public static byte[] decrypt(byte[] key, byte[] encryptData) {
        try {
            final SecretKeySpec skey = new SecretKeySpec(key, ALGORITHM);
            final Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, skey);
            return cipher.doFinal(encryptData);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] encryptWithKeyString(String key, byte[] data) {
        return encrypt(HexUtil.hexToBytes(key), data);
    }

    /**
     * Unlike decrypt, this catches every Exception, runtime ones included, and returns null after
     * printing it.
     */
    public static @Nullable byte[] encrypt(byte[] key, byte[] data) {
        try {
            final Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, ALGORITHM));
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String generateRandomKey() {
        return Base64Utils.randomString(32);
    }
}
