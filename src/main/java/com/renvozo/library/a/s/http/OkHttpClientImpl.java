/*
 * Adapts OkHttp to HttpClient. get and post build a Request and hand it to execute, which runs it
 * synchronously on the calling thread. execute turns either the reply or the thrown exception into
 * an HttpResponse. Exceptions raised during the call are caught and mapped to error types instead
 * of being thrown.
 */
package com.renvozo.library.a.s.http;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpClientImpl extends HttpClient {

    public static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    private OkHttpClient client;

    public OkHttpClientImpl(OkHttpClient client) {
        this.client = client;
    }

    private HttpResponse execute(Request request) {
        final HttpResponse response = new HttpResponse();
        // Preset so that code stays -1 whenever the call throws before a reply arrives; success
        // stays false from the field default.
        response.code = STATUS_UNSET;
        try {
            final Response rsp = client.newCall(request).execute();
            // Any reply counts as success, including 4xx and 5xx statuses, so callers must check
            // getCode for the HTTP outcome.
            response.success = true;
            response.code = rsp.code();
            response.errorType = STATUS_SUCCESS;
            response.body = rsp.body().bytes();
        } catch (Exception e) {
            e.printStackTrace();
            // Maps the failure to an error type: a refused connection gives ERROR_CONNECT, a
            // socket timeout gives ERROR_TIMEOUT, and anything else gives ERROR_OTHER.
            if (e instanceof ConnectException) {
                response.success = false;
                response.errorType = ERROR_CONNECT;
            } else if (e instanceof SocketTimeoutException) {
                response.errorType = ERROR_TIMEOUT;
            } else {
                response.errorType = ERROR_OTHER;
            }
        }
        return response;
    }

    @Override
    public HttpResponse get(@NonNull String url) {
        final Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        return execute(request);
    }

    @Override
    public HttpResponse post(@NonNull String url, @Nullable byte[] content) {
        final byte[] data;
        // A null payload is sent as an empty octet-stream body, since OkHttp requires a body for
        // POST.
        if (content == null) {
            data = new byte[0];
        } else {
            data = content;
        }
        final Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(OCTET_STREAM, data))
                .build();

        return execute(request);
    }
}
