package com.renvozo.library.gid.base;

/**
 * Converts between byte arrays and uppercase hexadecimal text, two characters per byte, high
 * nibble first.
 */
public class HexUtil {

    private static final String HEX_CHARS = "0123456789ABCDEF";
    private static final char[] HEX_DIGITS = HEX_CHARS.toCharArray();

    /**
     * Lowercase input is uppercased by the caller first; any character outside 0-9A-F gives -1
     * here.
     */
    private static byte hexValue(char chars) {
        return (byte) HEX_CHARS.indexOf(chars);
    }

    public static byte[] hexToBytes(String str) {
        str = str.toUpperCase();
        int length = str.length();
        // An odd-length string drops its last character, so "ABC" yields a single byte 0xAB.
        int result = length / 2;
        char[] chars = str.toCharArray();
        byte[] bytes = new byte[result];
        for (int i = 0; i < result; ++i) {
            int index = 2 * i;
            // Example: "a1" becomes "A1", so 10 << 4 | 1 gives 0xA1, stored as the signed byte
            // -95.
            bytes[i] = (byte) (hexValue(chars[index]) << 4 | hexValue(chars[index + 1]));
        }

        return bytes;
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder(2 * bytes.length);

        for (byte hex : bytes) {
            // 240 is 0xF0, which keeps the high nibble before the shift; 15 below keeps the low
            // nibble, so 0xA1 becomes "A1".
            stringBuilder.append(HEX_DIGITS[(hex & 240) >>> 4]);
            stringBuilder.append(HEX_DIGITS[hex & 15]);
        }
        return stringBuilder.toString().toUpperCase();
    }
}
