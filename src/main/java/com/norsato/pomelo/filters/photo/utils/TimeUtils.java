/*
 * Time helpers that work on epoch milliseconds. startOfDay finds the start of the current local
 * day from the zone's raw offset. parsePeriodDays converts a period string made of years, weeks
 * and days into a day count. formatTimestamp renders a moment as a compact string of digits in the
 * default time zone.
 */
package com.norsato.pomelo.filters.photo.utils;

import com.nordadex.apm.core.trace.MethodTrace;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimeUtils {
    // ISO-8601 style period with years, weeks and days, e.g. P1Y2W3D
    private static final String PERIOD_PATTERN = "^P((\\d*)Y)?((\\d*)W)?((\\d*)D)?";

    public static long startOfDay() {
        MethodTrace.enter(5454);
        try {
            long currentTimeMillis = System.currentTimeMillis();
            // This is the milliseconds elapsed since local midnight. Example at UTC+8: at 16:00:01
            // UTC it is 00:00:01 local, so this is 1000 and the result is 16:00:00 UTC. Only the
            // raw offset is used; daylight saving is not included.
            long rawOffset = (currentTimeMillis + TimeZone.getDefault().getRawOffset()) % 86400000;
            return currentTimeMillis - rawOffset;
        } finally {
            MethodTrace.exit(5454);
        }
    }

    public static int parsePeriodDays(String str) {
        MethodTrace.enter(5455);
        try {
            // The '^' anchor without MULTILINE makes find succeed at most once, at the start.
            // Input that does not begin with 'P' returns 0.
            Matcher matcher = Pattern.compile(PERIOD_PATTERN).matcher(str);
            int days = 0;
            while (matcher.find()) {
                if (matcher.group(1) != null) {
                    // "P1Y2W3D" gives 365 + 14 + 3 = 382 days. A unit with no digits, such as
                    // "PY", makes the digit group empty, and Integer.valueOf("") throws
                    // NumberFormatException. Units must come in Y, W, D order: "P3D2W" counts only
                    // the 3 days.
                    days += Integer.valueOf(matcher.group(2)).intValue() * 365;
                }
                if (matcher.group(3) != null) {
                    days += Integer.valueOf(matcher.group(4)).intValue() * 7;
                }
                if (matcher.group(5) != null) {
                    days += Integer.valueOf(matcher.group(6)).intValue();
                }
            }
            return days;
        } finally {
            MethodTrace.exit(5455);
        }
    }

    public static String formatTimestamp(long timeMillis) {
        MethodTrace.enter(5453);
        try {
            // A new formatter is made on each call, so no SimpleDateFormat is shared between
            // threads. The English locale keeps the output as 17 ASCII digits.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", new Locale("en"));
            return simpleDateFormat.format(new Date(timeMillis));
        } finally {
            MethodTrace.exit(5453);
        }
    }
}
