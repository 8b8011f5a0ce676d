package com.renvozo.library.tracking.sdk.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The SHA-256 digest that signs an upload packet's body (its 32-byte body-sign slot).
 */
public final class DigestUtils {

    private DigestUtils() {
    }

    /** SHA-256 of data; null if the platform lacks it. */
    public static byte[] digest(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
