/*
 * Converts strings to and from URL-safe Base64 using the platform codec. Each conversion is
 * wrapped in a BlockTrace begin/end pair, and the byte conversions use the platform default
 * charset.
 */
package com.norsato.pomelo.filters.photo.utils.widget;

import android.util.Base64;

import com.nordadex.apm.trace.BlockTrace;

public class Base64Util {

    public static String decodeBase64(String base64) {
        try {
            BlockTrace.begin(5992);
            try {
                byte[] data = Base64.decode(base64, Base64.URL_SAFE);
                return new String(data);
            } catch (Exception e) {
                // Invalid input falls through to the empty result
            }
        } finally {
            BlockTrace.end(5992);
        }
        // Reached only when decoding throws, after the finally block has ended the trace, so
        // malformed input yields an empty string instead of an exception.
        return "";
    }

    public static String encodeBase64(String str) {
        try {
            BlockTrace.begin(5993);
            return Base64.encodeToString(str.getBytes(), Base64.URL_SAFE);
        } finally {
            BlockTrace.end(5993);
        }
    }
}
