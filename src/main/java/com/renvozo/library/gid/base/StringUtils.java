/*
 * Small string helpers: null-tolerant equality, joining an array with a char or string separator,
 * and conversion between a Map and a UTF-8 URL query string.
 */
package com.renvozo.library.gid.base;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public final class StringUtils {

    public static final String CHARSET_NAME = "UTF-8";
    private static final String TAG = "StringUtil";

    public static boolean isEqual(String first, String second) {
        // null and the empty string count as equal, so isEqual(null, "") is true; otherwise
        // TextUtils.equals decides.
        return TextUtils.isEmpty(first) && TextUtils.isEmpty(second) || TextUtils.equals(first, second);
    }

    public static String join(String[] parts, char separator) {
        if (parts != null) {
            // A null array gives the empty string, and StringBuilder appends a null element as the
            // text "null"; for example, {"a", null} with ',' gives "a,null".
            StringBuilder builder = new StringBuilder(Math.max(16, parts.length));

            for (int i = 0; i < parts.length; ++i) {
                if (i != 0) {
                    builder.append(separator);
                }

                builder.append(parts[i]);
            }

            return builder.toString();
        } else {
            return "";
        }
    }

    public static String join(String[] parts, String separator) {
        if (parts != null) {
            // The capacity estimate assumes one char per part plus the separator. The separator
            // must not be null.
            StringBuilder builder = new StringBuilder(Math.max(16, (separator.length() + 1) * parts.length));
            boolean singleChar = separator.length() == 1;
            // A one-character separator takes the char path. A zero here means a longer or empty
            // separator, or the NUL character itself, and all of these fall back to appending the
            // whole string, which gives the same output.
            char separatorChar = singleChar ? separator.charAt(0) : 0;

            for (int i = 0; i < parts.length; ++i) {
                if (i != 0) {
                    if (separatorChar != 0) {
                        builder.append(separatorChar);
                    } else {
                        builder.append(separator);
                    }
                }

                builder.append(parts[i]);
            }

            return builder.toString();
        } else {
            return "";
        }
    }

    /**
     * 将 Map 转换为 URL 查询字符串。
     *
     * @param map 包含键值对的 Map。
     * @return URL 查询字符串。
     */
    public static String toQueryString(Map<String, String> map) {
        StringBuilder queryBuilder = new StringBuilder();
        // Entries with an empty key or value are dropped, and pairs follow the map's iteration
        // order; for example, {a="x y", b=""} gives "a=x+y" because URLEncoder encodes a space as
        // '+'.
        for (String key : map.keySet()) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            String value = map.get(key);
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            if (queryBuilder.length() > 0) {
                queryBuilder.append("&");
            }
            try {
                queryBuilder.append(URLEncoder.encode(key, CHARSET_NAME));
                queryBuilder.append("=");
                queryBuilder.append(URLEncoder.encode(value, CHARSET_NAME));
            } catch (UnsupportedEncodingException e) {
                LogUtil.logError(TAG, "This method requires UTF-8 encoding support");
            }
        }
        return queryBuilder.toString();
    }

    /**
     * 将 URL 查询字符串解析为 Map。
     *
     * @param queryString URL 查询字符串。
     * @return 包含键值对的 Map。
     */
    public static Map<String, String> parseQueryString(String queryString) {
        Map<String, String> params = new HashMap<>();
        // The input must not be null. Each pair is split on every '=', so "a=b=c" keeps only a→b,
        // while "a=" yields one part and is skipped; a repeated key keeps its last value.
        String[] pairs = queryString.split("&");
        for (String pair : pairs) {
            String[] keyValue = pair.split("=");
            if (keyValue.length >= 2) {
                try {
                    params.put(URLDecoder.decode(keyValue[0], CHARSET_NAME), URLDecoder.decode(keyValue[1], CHARSET_NAME));
                } catch (UnsupportedEncodingException e) {
                    LogUtil.logError(TAG, "This method requires UTF-8 encoding support");
                }
            }
        }
        return params;
    }

}
