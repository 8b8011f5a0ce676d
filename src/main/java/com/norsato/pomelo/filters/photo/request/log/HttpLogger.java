/*
 * Collects the line-by-line output of an OkHttp logging interceptor into one buffer per exchange.
 * It writes the buffer as a single debug log entry under the given tag.
 */
package com.norsato.pomelo.filters.photo.request.log;

import android.text.TextUtils;

import com.norsato.pomelo.filters.photo.utils.JsonUtils;
import com.nordadex.apm.trace.BlockTrace;

import com.orhanobut.logger.Logger;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLogger implements HttpLoggingInterceptor.Logger {

    private String tag;
    private StringBuilder buffer = new StringBuilder();

    public HttpLogger(String tag) {
        this.tag = tag;
    }

    @Override
    public void log(String message) {
        try {
            BlockTrace.begin(17);
            // Null or empty messages are skipped entirely.
            if (!TextUtils.isEmpty(message)) {
                // Only POST and GET request start lines clear the buffer. After a flush the buffer
                // keeps its contents until the next such line arrives.
                if (message.startsWith("--> POST") || message.startsWith("--> GET")) {
                    buffer.setLength(0);
                }

                // A line that begins and ends with matching braces or brackets is treated as a
                // JSON body and passed through the shared Gson's toJson before it is buffered.
                if ((message.startsWith("{") && message.endsWith("}")) || (message.startsWith("[") && message.endsWith("]"))) {
                    message = JsonUtils.getGson().toJson(message);
                }
                buffer.append(message.concat("\n"));
                // The response end marker triggers the write, so the log entry holds everything
                // appended since the last reset.
                if (message.startsWith("<-- END HTTP")) {
                    Logger.t(tag).d(buffer.toString());
                }
            }
        } finally {
            BlockTrace.end(17);
        }
    }
}
