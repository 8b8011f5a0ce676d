/*
 * Formats integers with an explicit sign: 5 gives "+5", -3 gives "-3" and 0 gives "0", while
 * formatNonZero turns 0 into an empty string.
 */
package com.norsato.pomelo.filters.photo.utils.opengl;

import com.nordadex.apm.trace.BlockTrace;

public class SignedIntFormatter {

    public static String formatSigned(int value) {
        try {
            BlockTrace.begin(5185);
            if (value > 0) {
                return "+" + value;
            }
            return String.valueOf(value);
        } finally {
            BlockTrace.end(5185);
        }
    }

    public static String formatNonZero(int value) {
        try {
            BlockTrace.begin(5186);
            return value == 0 ? "" : formatSigned(value);
        } finally {
            BlockTrace.end(5186);
        }
    }
}
