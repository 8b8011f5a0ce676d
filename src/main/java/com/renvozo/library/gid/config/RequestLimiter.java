/*
 * Throttles requests: isRequestAllowed says no while fewer than limit milliseconds have passed
 * since lastRequestTime, e.g. last 10000, limit 5000, now 12000 gives 2000 and false.
 */
package com.renvozo.library.gid.config;

import com.renvozo.library.gid.base.GidContext;
import com.renvozo.library.gid.base.LogUtil;

public class RequestLimiter {

    private static final String TAG = "c";

    public static boolean isRequestAllowed(long lastRequestTime, int limit) {
        GidContext ctx = GidContext.getInstance();
        // Internal-test mode with force refresh on skips the limit.
        if (ctx != null && ctx.isInternalTest() && ctx.isForceRefresh()) {
            return true;
        }
        if (System.currentTimeMillis() - lastRequestTime < limit) {
            LogUtil.logWarn(TAG, "isRequestTimeOutOfLimit false, limit: " + limit + ",time: " + System.currentTimeMillis());
            return false;
        }
        return true;
    }
}
