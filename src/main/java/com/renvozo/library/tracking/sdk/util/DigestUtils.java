package com.renvozo.library.tracking.sdk.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The digest that signs an upload packet's body: 16 bytes, the size of the packet header's
 * body-sign slot (8 + 8 + 8 + 16 = 40 fixed header bytes, see PacketBuilder).
 */
public final class DigestUtils {

    private DigestUtils() {
    }

    /** MD5 of data (16 bytes); null if the platform lacks it. */
    public static byte[] digest(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
