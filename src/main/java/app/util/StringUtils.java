/*
 * Joins strings, using plain concatenation for fewer than four arguments and a StringBuilder
 * otherwise.
 */
package app.util;

import com.nordadex.apm.core.trace.MethodTrace;

public class StringUtils {

    public static String concat(String... strings) {

        try {
            MethodTrace.enter(7744);

            String ret;
            // Both branches give the same text. A null element appears as "null", so concat("a",
            // null) gives "anull", and a call with no arguments returns "".
            if (strings.length < 4) {

                ret = "";
                for (String s : strings) {
                    ret += s;
                }

            } else {

                StringBuilder sb = new StringBuilder();
                ret = appendAll(sb, strings).toString();
            }

            return ret;
        } finally {
            MethodTrace.exit(7744);
        }
    }

    /**
     * Appends into the caller's builder and returns that same instance, so calls can be chained.
     */
    public static StringBuilder appendAll(StringBuilder sb, String... strings) {

        try {
            MethodTrace.enter(7745);

            for (String s : strings) {
                sb.append(s);
            }
        } finally {
            MethodTrace.exit(7745);
        }

        return sb;
    }
}
