/*
 * Reports uncaught exceptions and then passes them to the previously installed handler. The
 * constructor captures whatever default handler exists at that moment. uncaughtException runs the
 * throwable through ThrowableHook.process, and reportCrash sends the process id, the message and
 * the stack trace as query parameters of a content-provider URI through ContentResolver.delete.
 * The processed throwable is then forwarded to the captured handler.
 */
package com.renvozo.library.cloudcontrol;

import android.content.ContentResolver;
import android.net.Uri;

import com.renvozo.library.analytics.core.provider.ActivityTaskContract;
import com.renvozo.library.analytics.sdk.content.AnalyticsContext;
import com.renvozo.library.a.s.logging.AnalyticsLog;

import hook.runtime.crash.handler.ThrowableHook;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * 记录程序异常
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {
    /**
     * Captured at construction, so it is the handler that was default before this object was made.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    public CrashReporter() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    public static void reportCrash(AnalyticsContext analyticsContext, Throwable e) {
        // The process id is sent as the key parameter.
        String key = String.valueOf(android.os.Process.myPid());
        String baseUrl = ActivityTaskContract.buildUri(analyticsContext.getAppContext(), "crash");
        String summary = null;
        String detail = null;
        if (e != null) {
            ByteArrayOutputStream out = null;
            PrintWriter writer = null;
            try {
                summary = e.getMessage();
                out = new ByteArrayOutputStream();
                writer = new PrintWriter(out, true);
                e.printStackTrace(writer);
                writer.flush();
                // The full printed stack trace, decoded with the platform default charset, becomes
                // the detail parameter.
                detail = new String(out.toByteArray());
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (writer != null) {
                    writer.close();
                }
                try {
                    out.close();
                } catch (IOException e1) {

                }

            }
        }
        Uri.Builder builder = Uri.parse(baseUrl).buildUpon().appendQueryParameter("key", key);
        // Both values are needed: an exception with no message, such as new RuntimeException(),
        // sends only the key.
        if (summary != null && detail != null) {
            builder.appendQueryParameter("summary", summary);
            builder.appendQueryParameter("detail", detail);
        }
        Uri url = builder.build();
        try {
            ContentResolver contentResolver = analyticsContext.getAppContext().getContentResolver();
            if (null != contentResolver) {
                // delete is the call that carries the URI to the provider; its return value is not
                // used.
                contentResolver.delete(url, null, null);
            } else {
                AnalyticsLog.error("UncaughtExceptionHandler", "contentResolver is null, abort");
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The processed throwable, not the original, is both reported and forwarded.
        Throwable throwable = ThrowableHook.process(this, ex);
        final AnalyticsContext analyticsContext = AnalyticsContext.getInstance();
        if (analyticsContext != null) {
            reportCrash(analyticsContext, throwable);
        }
        // Forwarding comes after the report, so the report is attempted before the previous
        // handler acts on the crash.
        if (defaultHandler != null) {
            try {
                defaultHandler.uncaughtException(thread, throwable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
