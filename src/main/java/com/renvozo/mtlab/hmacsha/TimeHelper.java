/*
 * Returns the current time in whole seconds since the epoch. If building the calendar throws, it
 * falls back to System.currentTimeMillis.
 */
package com.renvozo.mtlab.hmacsha;

import com.nordadex.apm.trace.BlockTrace;

import java.util.Calendar;
import java.util.TimeZone;

public class TimeHelper {
    public static long getBeijingTimeSeconds() {
        try {
            BlockTrace.begin(9831);
            try {
                TimeZone tz = TimeZone.getTimeZone("Asia/Beijing");
                Calendar c = Calendar.getInstance(tz);
                // Epoch milliseconds do not depend on the calendar's time zone, so this equals the
                // local clock divided by 1000.
                return c.getTimeInMillis() / 1000;
            } catch (Exception e) {
                e.printStackTrace();
                return System.currentTimeMillis() / 1000;
            }
        } finally {
            BlockTrace.end(9831);
        }
    }
}
