package com.nordadex.apm.collect.base.utils;

import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpLogger implements HttpLoggingInterceptor.Logger {

    public static final HttpLogger INSTANCE = new HttpLogger();


    private HttpLogger() {}



    @Override
    public final void log(String it) {
        // Every OkHttp log line is passed unchanged to ReportLog.logDebug.
        com.nordadex.apm.report.ReportLog.INSTANCE.logDebug(it);
    }
}
