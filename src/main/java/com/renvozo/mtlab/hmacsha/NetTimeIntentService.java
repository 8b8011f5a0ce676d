/*
 * Keeps a shared network time in seconds. It is seeded from the local clock at class load, and
 * each handled intent can refresh it from the Date header of a fixed HTTPS URL.
 */
package com.renvozo.mtlab.hmacsha;

import android.app.IntentService;
import android.content.Intent;

import com.nordadex.apm.trace.BlockTrace;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/***
 * 在线获取网络时间
 *
 */
public class NetTimeIntentService extends IntentService {
    public static long netTimeSeconds;

    static {
        try {
            BlockTrace.begin(9821);
            netTimeSeconds = TimeHelper.getBeijingTimeSeconds();
        } finally {
            BlockTrace.end(9821);
        }
    }

    public NetTimeIntentService() {
        this("netTimeService");
    }

    public NetTimeIntentService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(@org.jetbrains.annotations.NotNull Intent intent) {
        try {
            BlockTrace.begin(9820);
            long currentTime = System.currentTimeMillis() / 1000;

            // Refreshes only when the local clock is more than an hour past the stored value. For
            // example, with 1000 stored, a time of 4601 refetches and 4600 does not.
            if (currentTime - netTimeSeconds > 3600) {
                URLConnection uc = null;
                try {
                    URL url = new URL("https://www.baidu.com");
                    uc = url.openConnection();
                    uc.connect();
                    long timestamp = uc.getDate();
                    // getDate is in milliseconds and returns 0 when the response has no Date
                    // header. Any exception falls back to local time.
                    netTimeSeconds = timestamp / 1000;
                } catch (Exception e) {
                    e.printStackTrace();
                    netTimeSeconds = TimeHelper.getBeijingTimeSeconds();
                } finally {
                    if (uc instanceof HttpURLConnection) {
                        ((HttpURLConnection) uc).disconnect();
                    }
                }
            }
        } finally {
            BlockTrace.end(9820);
        }
    }
}
