/*
 * Holds small platform and string helpers: a check of the Android release version against a given
 * version, a GMT offset formatter, a printable-ASCII filter and a flag fixed at false.
 * checkOsVersion hands the ordering to compareVersions, which compares dot-separated parts. Each
 * public method pairs BlockTrace enter and exit calls by id; checkOsVersion does it by hand before
 * each return rather than in a finally.
 */
package com.norsato.pomelo.filters.photo.utils.network;

import android.os.Build;
import android.text.TextUtils;

import com.nordadex.apm.trace.BlockTrace;

public class SystemInfoUtils {

    /**
     * 判断当前Android版本是否处于指定操作符的范围
     *
     * @param operator 小于等于0：始终为true，1：大于，2：小于
     */
    public static boolean checkOsVersion(int operator, String osVer) {
        BlockTrace.enterMethod(6524);
        String sysOsVer = android.os.Build.VERSION.RELEASE;
        // Missing version text on either side makes the check pass, as does an operator of 0 or
        // below. Operators above zero other than 1 and 2 give false.
        if (TextUtils.isEmpty(sysOsVer) || TextUtils.isEmpty(osVer)) {
            BlockTrace.exitMethod(6524);
            return true;
        }
        if (operator <= 0) {
            BlockTrace.exitMethod(6524);
            return true;
        }
        // Both operators are strict: equal versions give false for 1 and for 2.
        if (operator == 1) {
            // Versions compare part by part as numbers: "10" sorts above "9", and "8.1"
            // sorts above "8".
            if (compareVersions(sysOsVer, osVer) > 0) {
                BlockTrace.exitMethod(6524);
                return true;
            }
            BlockTrace.exitMethod(6524);
            return false;
        } else if (operator == 2) {
            if (compareVersions(sysOsVer, osVer) < 0) {
                BlockTrace.exitMethod(6524);
                return true;
            }
            BlockTrace.exitMethod(6524);
            return false;
        } else {
            BlockTrace.exitMethod(6524);
            return false;
        }
    }

    /**
     * Returns the sign of the first differing part. A missing part counts as "0", so "8" and "8.0"
     * are equal, and a non-numeric part falls back to case-insensitive text comparison.
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i].trim() : "0";
            String y = i < pb.length ? pb[i].trim() : "0";
            int c;
            try {
                c = Integer.valueOf(x).compareTo(Integer.valueOf(y));
            } catch (NumberFormatException e) {
                c = x.compareToIgnoreCase(y);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    public static boolean isTraceEnabled() {
        BlockTrace.enterMethod(6525);
        try {
            // The flag is fixed at false, so any caller's branch guarded by it never runs.
            return false;
        } finally {
            BlockTrace.exitMethod(6525);
        }
    }

    /**
     * 格式化偏移时区
     */
    public static String formatGmtOffset(int gmtOffset) {
        BlockTrace.enterMethod(6526);
        try {
            // gmtOffset is in milliseconds. Whole minutes are taken first, then whole hours, so
            // -19800000 gives -330 minutes and "GMT-5", dropping the half hour.
            int minutes = gmtOffset / 60000;
            char sign = '+';
            if (minutes < 0) {
                sign = '-';
                minutes = -minutes;
            }
            return new StringBuilder(9).append("GMT").append(sign).append(minutes / 60).toString();
        } finally {
            BlockTrace.exitMethod(6526);
        }
    }

    /**
     * 过滤掉字符中的不可打印字符
     */
    public static String filterPrintableChars(String input) {
        BlockTrace.enterMethod(6527);
        try {
            StringBuilder sbFilter = new StringBuilder();
            int length = input.length();
            for (int i = 0; i < length; i++) {
                char character = input.charAt(i);
                // Only printable ASCII, 32 to 126, is kept; other chars are dropped, because
                // appending "" adds nothing.
                if (character > 31 && character < 127) {
                    sbFilter.append(character);
                } else {
                    sbFilter.append("");
                }
            }
            // An input that is empty or entirely non-printable gives "UNKOWN"; a null input
            // throws.
            if (sbFilter.length() == 0) {
                sbFilter.append("UNKOWN");
            }
            return sbFilter.toString();
        } finally {
            BlockTrace.exitMethod(6527);
        }
    }
}
