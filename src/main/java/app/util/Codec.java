/*
 * Two string helpers: Base64 encoding of a string's default-charset bytes, and a per-character
 * XOR.
 */
package app.util;

import android.util.Base64;

import com.nordadex.apm.core.trace.MethodTrace;

public class Codec {

    public static String encodeBase64(String str) {

        try {
            MethodTrace.enter(7738);

            String ret = "";

            try {
                // Base64.DEFAULT wraps lines and ends the output with a newline. Any exception,
                // such as one from a null str, is printed and the empty string is returned.
                ret = Base64.encodeToString(str.getBytes(), Base64.DEFAULT);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return ret;
        } finally {
            MethodTrace.exit(7738);
        }
    }

    public static String xorCharacters(String data) {

        try {
            MethodTrace.enter(7737);

            // Fixed single-character XOR key; applying it twice restores the input
            int KEY = 16;
            char[] chars = data.toCharArray();

            for (int i = 0; i < chars.length; i++) {

                // Example: 'a' (97) XOR 16 gives 113, which is 'q'.
                chars[i] ^= KEY;
            }
            return new String(chars);
        } finally {
            MethodTrace.exit(7737);
        }
    }
}
