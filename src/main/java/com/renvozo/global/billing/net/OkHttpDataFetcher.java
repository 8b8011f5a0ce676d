/*
 * Sends GET, form POST and multipart upload requests asynchronously through one OkHttp client and
 * reports each outcome to a ResponseCallback as a success flag, an HttpConstant.ErrorMsg and a
 * ResponseBody or null. Each public method builds a Request with buildRequest and queues it with
 * enqueueCall. Exceptions thrown while building or queueing, and transport failures, both go to
 * onRequestFailure. Completed responses go to onResponseReceived. The client is built once in the
 * constructor from a Builder's timeouts, a custom dispatcher pool and the TLS setup. A null
 * callback is allowed: results are dropped and responses closed.
 */
package com.renvozo.global.billing.net;

import android.util.Log;

import com.renvozo.global.billing.net.TlsConfig.TlsConfigurer;

import java.io.File;
import java.io.IOException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.util.Map;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Ok http data fetcher
 */
public class OkHttpDataFetcher implements DataFetcher<ResponseBody> {

    private static final String TAG = "OkHttpDataFetcher";

    /**
     * Built once in the constructor and shared by every request, so all calls go through its
     * single dispatcher.
     */
    private OkHttpClient client = null;

    /**
     * Constructs
     */
    OkHttpDataFetcher() {
        // Uses Builder defaults, so all three timeouts are 30 seconds.
        this(new Builder());
    }

    OkHttpDataFetcher(Builder builder) {
        // Each Builder timeout is passed with TimeUnit.SECONDS, so 30 means 30 seconds. The pool
        // keeps 4 core threads. Because a SynchronousQueue holds no tasks, a call that finds no
        // idle thread gets a new one, with no upper limit. Threads above the core 4 end after 10
        // idle seconds.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .i(builder.connectTimeout, TimeUnit.SECONDS)
                .J(builder.writeTimeout, TimeUnit.SECONDS)
                .C(builder.readTimeout, TimeUnit.SECONDS)
                .dispatcher(new Dispatcher(new ThreadPoolExecutor(
                        4,
                        Integer.MAX_VALUE,
                        10, TimeUnit.SECONDS,
                        new SynchronousQueue<>(),
                        new WorkerThreadFactory())));
        // Runs before the client is built, so whatever it sets on clientBuilder becomes part of
        // the shared client.
        TlsConfigurer.configure(clientBuilder);
        client = clientBuilder.d();
    }

    /**
     * Http method type
     */
    enum HttpMethodType {
        /**
         * Get http method type
         */
        GET,
        /**
         * Post http method type
         */
        POST,
        /**
         * Upload http method type
         */
        UPLOAD
    }


    /**
     * Builder
     */
    public static final class Builder {

        /**
         * Timeouts in seconds, 30 each unless a setter changes them; each setter returns the
         * Builder so calls can be chained.
         */
        int connectTimeout = 30;
        int readTimeout = 30;
        int writeTimeout = 30;

        Builder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        Builder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        Builder setWriteTimeout(int writeTimeout) {
            this.writeTimeout = writeTimeout;
            return this;
        }
    }

    /**
     * OkHttp runs the Callback on a dispatcher thread, so onResponseReceived, onRequestFailure and
     * the ResponseCallback all run off the caller's thread.
     */
    private void enqueueCall(String url, Request request, ResponseCallback<ResponseBody> callback) {
        Log.d(TAG, "callRequest :" + url);
        client.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d(TAG, "onFailure :" + url);
                        // Transport failures take the same path as exceptions thrown while
                        // building the request.
                        onRequestFailure(url, e, callback);
                    }

                    @Override
                    public void onResponse(Call call, Response response)  {
                        Log.d(TAG, "onResponse :" + url);
                        onResponseReceived(url, response, callback);
                    }

                });
    }

    /**
     * Headers are added for every type. params is read only for POST and UPLOAD, and file only for
     * UPLOAD.
     */
    private Request buildRequest(String url, Map<String, Object> params, Map<String, String> headers, File file, HttpMethodType type) {
        Request.Builder builder = new Request.Builder();
        builder.q(url);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // Keys and values pass through escapeUnicode, so a null key or value throws, and
                // the calling public method reports it as a failure.
                builder.a(escapeUnicode(entry.getKey()), escapeUnicode(entry.getValue()));
            }
        }
        if (type == HttpMethodType.GET) {
            builder.f();
        } else if (type == HttpMethodType.POST) {
            FormBody.Builder formBuilder = new FormBody.Builder();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Values become strings by concatenation: a null value is sent as "null", and the
                // number 5 as "5". A null params map throws here.
                formBuilder.a(escapeUnicode(entry.getKey()), escapeUnicode(entry.getValue() + ""));
                Log.i(TAG, "post param: " + entry.getKey() + "," + entry.getValue());
            }
            FormBody body = formBuilder.c();
            builder.a("Content-Length", body.a() + "");
            builder.l(body);
        } else if (type == HttpMethodType.UPLOAD) {
            MultipartBody.Builder multiPartBuilder = new MultipartBody.Builder();
            multiPartBuilder.setType(MultipartBody.j);
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Entries are added unescaped here, unlike in the POST branch.
                multiPartBuilder.a(entry.getKey(), entry.getValue() + "");
                // The entry keyed "content" gets a second part carrying file as
                // application/octet-stream, so the file is sent only when params has that key.
                if ("content".equals(entry.getKey())) {
                    multiPartBuilder.addFormDataPart(entry.getKey(), entry.getValue() + "", RequestBody.create(MediaType.d("application/octet-stream"), file));
                }
            }
            builder.l(multiPartBuilder.f());
        }
        return builder.b();
    }


    @Override
    public void get(String url, Map<String, String> headers, ResponseCallback<ResponseBody> callback) {
        // Any exception from building or queueing becomes a failed callback instead of reaching
        // the caller.
        try {
            enqueueCall(url, buildRequest(url, null, headers, null, HttpMethodType.GET), callback);
        } catch (Exception e) {
            onRequestFailure(url, e, callback);
        }
    }

    /**
     * Builds the same GET request as get; the two differ only in name.
     */
    @Override
    public void fetch(String url, Map<String, String> headers, ResponseCallback<ResponseBody> callback) {
        try {
            enqueueCall(url, buildRequest(url, null, headers, null, HttpMethodType.GET), callback);
        } catch (Exception e) {
            onRequestFailure(url, e, callback);
        }
    }

    @Override
    public void post(String url, Map<String, String> headers, Map<String, Object> params, ResponseCallback<ResponseBody> callback) {
        try {
            enqueueCall(url, buildRequest(url, params, headers, null, HttpMethodType.POST), callback);
        } catch (Exception e) {
            onRequestFailure(url, e, callback);
        }
    }

    @Override
    public void upload(String url, Map<String, String> headers, Map<String, Object> params, File file, ResponseCallback<ResponseBody> callback) {
        try {
            enqueueCall(url, buildRequest(url, params, headers, file, HttpMethodType.UPLOAD), callback);
        } catch (Exception e) {
            onRequestFailure(url, e, callback);
        }
    }

    private static String escapeUnicode(String string) {
        StringBuffer sb = new StringBuffer();
        int len = string.length();
        for (int i = 0; i < len; i++) {
            char c = string.charAt(i);
            if (c > 31 && c < 127) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /**
     * Branches on response.P(), the value logged as isSuccessful. When it is true and a callback
     * exists, response.a() is handed over with SUCCESS (code 0) and the response is left open. In
     * every other case the response is closed here.
     */
    private void onResponseReceived(String url, Response response, ResponseCallback<ResponseBody> callback) {
        Log.d(TAG, "handleCallbackResponse :" + url + ", isSuccessful :" + response.P());
        if (response.P()) {
            if (callback != null) {
                callback.onResult(true, HttpConstant.ErrorMsg.SUCCESS, response.a());
            } else {
                response.close();
            }
        } else {
            Log.e(TAG, "url : " + url + ", response onFailure code :" + response.k() + ", message :" + response.Q());
            // Closed before the callback runs, so the callback gets SERVER_ERROR (code 400) and
            // null, never the failed response.
            response.close();
            if (callback != null) {
                callback.onResult(false, HttpConstant.ErrorMsg.SERVER_ERROR, null);
            }
        }
    }

    /**
     * Only e.getCause() is inspected, not e itself. A CertificateExpiredException cause gives code
     * 552, CertificateNotYetValidException gives 551, and any other CertificateException gives
     * 550. Anything else, including no cause at all, stays NET_ERROR (500). The specific
     * subclasses are tested inside the general check so they win over CERTIFICATE_ERROR.
     */
    private void onRequestFailure(String url, Exception e, ResponseCallback<ResponseBody> callback) {

        Log.e(TAG, "url : " + url + ", onFailure is :" + e.getMessage(), e);
        if (callback != null) {
            HttpConstant.ErrorMsg errorMsg = HttpConstant.ErrorMsg.NET_ERROR;
            if (e.getCause() instanceof CertificateException) {
                if (e.getCause() instanceof CertificateExpiredException) {
                    errorMsg = HttpConstant.ErrorMsg.CERTIFICATE_EXPIRED_ERROR;
                } else if (e.getCause() instanceof CertificateNotYetValidException) {
                    errorMsg = HttpConstant.ErrorMsg.CERTIFICATE_NOT_YET_VALID_ERROR;
                } else {
                    errorMsg = HttpConstant.ErrorMsg.CERTIFICATE_ERROR;
                }
            }
            callback.onResult(false, errorMsg, null);
        }
    }
}
