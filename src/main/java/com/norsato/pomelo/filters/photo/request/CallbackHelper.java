package com.norsato.pomelo.filters.photo.request;

import androidx.annotation.d1;

import okhttp3.Response;

/**
 * Default behaviour: never intercept, and the start and error hooks do nothing.
 */
public final class CallbackHelper {

    @d1
    public static boolean shouldInterceptResponse(ResponseCallback cb, Response response) {
        return false;
    }

    public static void onStart(ResponseCallback cb) {
    }

    public static void onError(ResponseCallback cb, Throwable t) {
    }
}
