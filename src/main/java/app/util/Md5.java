/*
 * Computes the MD5 digest of a string and returns it as lowercase hexadecimal. toHex builds
 * uppercase text from the HEX_DIGITS table, and md5 then lowercases it.
 */
package app.util;

import com.nordadex.apm.core.trace.MethodTrace;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5 {

    public static String md5(String msg) {

        try {
            MethodTrace.enter(7741);

            String ret = null;

            try {

                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                // getBytes uses the platform default charset, so non-ASCII input can hash
                // differently under different charsets. A null msg throws NullPointerException,
                // which is not caught here.
                messageDigest.update(msg.getBytes());
                ret =  toHex(messageDigest.digest()).toLowerCase();

            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                return "";
            }

            return ret;
        } finally {
            MethodTrace.exit(7741);
        }
    }

    private static final char[] HEX_DIGITS;

    static {
        try {
            MethodTrace.enter(7743);
            HEX_DIGITS = new char[]{'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
        } finally {
            MethodTrace.exit(7743);
        }
    }

    private static String toHex(byte[] bytes) {

        try {
            MethodTrace.enter(7742);

            // Two hex characters are produced per byte, so a 16-byte MD5 digest yields 32
            // characters.
            StringBuilder ret = new StringBuilder(bytes.length * 2);
            for (int i = 0; i < bytes.length; i++) {
                // Example: byte 0xAB (-85) masks to 0xA0, and shifting right by 4 gives 10, which
                // is 'A'; the low nibble 0xB gives 'B'. Masking before the shift keeps sign
                // extension out of the index.
                ret.append(HEX_DIGITS[(bytes[i] & 0xf0) >>> 4]);
                ret.append(HEX_DIGITS[bytes[i] & 0xf]);
            }
            return ret.toString();
        } finally {
            MethodTrace.exit(7742);
        }
    }
}
