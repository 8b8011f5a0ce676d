/*
 * Default hooks for ResponseCallback. shouldInterceptResponse always returns false, so responses
 * go through normal parsing, and onStart and onError do nothing.
 */
package com.norsato.pomelo.filters.photo.request;

import androidx.annotation.WorkerThread;

import okhttp3.Response;

public final class CallbackHelper {

    @WorkerThread
    public static boolean shouldInterceptResponse(ResponseCallback cb, Response response) {
        return false;
    }

    public static void onStart(ResponseCallback cb) {
    }

    public static void onError(ResponseCallback cb, Throwable t) {
    }
}
