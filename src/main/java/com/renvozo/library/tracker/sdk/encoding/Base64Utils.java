package com.renvozo.library.tracker.sdk.encoding;

import java.security.SecureRandom;

/**
 * Random key text for the AES session keys.
 */
public final class Base64Utils {
    private static final char[] HEX = "0123456789abcdef".toCharArray();
    private static final SecureRandom RANDOM = new SecureRandom();

    private Base64Utils() {
    }

    /** length random hex digits (length / 2 random bytes). */
    public static String randomString(int length) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = HEX[RANDOM.nextInt(16)];
        }
        return new String(chars);
    }

    public static String randomHex(int length) {
        return randomString(length);
    }
}
