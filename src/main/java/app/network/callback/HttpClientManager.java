/*
 * Sends asynchronous OkHttp GET and POST requests through one lazily built shared client and
 * routes their outcomes to a ResponseCallback. postJson, postForm and get wrap the parameter
 * string in a body and call doRequest, which enqueues the call. On OkHttp's callback thread the
 * response is checked and then parsed by parseResponse, and the outcome is wrapped in a
 * SuccessRunnable or FailureRunnable handed to mainThreadPoster. getWithCall and postWithCall skip
 * that path and give the caller's raw OkHttp Callback the response directly.
 */
package app.network.callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.net.result.ServerResult;

import app.billing.core.network.http.ClientConfigurer;
import app.network.http.MainThreadPoster;
import app.billing.core.network.http.interceptor.CommonParamsInterceptor;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpClientManager {


    /**
     * Built on the first getClient call and reused for every later request.
     */
    private OkHttpClient client;

    private static HttpClientManager instance;

    private MainThreadPoster mainThreadPoster = MainThreadPoster.getInstance();

    private final static String GET_METHOD = "get";
    private final static String POST_METHOD = "post";

    private HttpClientManager() {
    }

    /**
     * The interceptor is added before ClientConfigurer.configure runs, so the configurer receives
     * a builder that already has it, along with 10-second connect, read and write timeouts.
     */
    private OkHttpClient getClient() {
        if (client == null) {
            OkHttpClient.Builder bulid = new OkHttpClient.Builder();
            bulid.connectTimeout(10, TimeUnit.SECONDS);
            bulid.readTimeout(10, TimeUnit.SECONDS);
            bulid.addInterceptor(new CommonParamsInterceptor());
            bulid.writeTimeout(10, TimeUnit.SECONDS);
            ClientConfigurer.configure(bulid);
            client = bulid.build();

        }

        return client;
    }


    /**
     * Creates the single instance on first use; every later call returns that same object.
     */
    public static HttpClientManager getInstance() {
        if (instance == null) {
            instance = new HttpClientManager();
        }
        return instance;
    }

    private <T extends ServerResult> void doRequest(String _method, RequestBody callback, Headers headers, String url, final ResponseCallback<T> responseCallback) {

        Request.Builder requestBuilder = null;
        // Only the exact string "get" builds a GET, and for a GET the callback argument is not
        // attached; any other method value sends the body as a POST.
        if (GET_METHOD.equals(_method)) {
            requestBuilder = new Request.Builder().url(url).headers(headers).get();
        } else {
            requestBuilder = new Request.Builder().url(url).headers(headers)
                    .post(callback);
        }

        Request request = requestBuilder.build();

        Call cr = getClient().newCall(request);

        cr.enqueue(
                new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            // The trace id is read and stored on the callback before any checks,
                            // so it is set even when the outcome below is a failure.
                            String traceId = response.header("Trace-Id");
                            responseCallback.traceId = traceId;
                            // A call that was canceled after its response arrived is still
                            // reported as a failure, with an IOException "Canceled!".
                            if (call.isCanceled()) {
                                notifyFailure(responseCallback, call, new IOException("Canceled!"), traceId);
                                return;
                            }
                            if (!response.isSuccessful()) {
                                // Reading the error body here can itself throw; that exception
                                // lands in the catch below and is reported with a null trace id
                                // instead.
                                notifyFailure(responseCallback, call, new IOException("request failed , reponse\'s code is : " + response.code() + ",msg:" + response.body().string()), traceId);
                                return;
                            }

                            // parseResponse runs on OkHttp's callback thread while the body is
                            // still open; any exception it throws becomes a failure through the
                            // catch.
                            T cache = responseCallback.parseResponse(response);

                            notifySuccess(call.request().url().toString(), responseCallback, cache);
                        } catch (Exception e) {
                            notifyFailure(responseCallback, call, e, null);
                        } finally {
                            // The body is closed whatever the outcome, so the parsed result must
                            // not depend on reading it later.
                            if (response.body() != null) {
                                response.body().close();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Network-level errors pass no trace id, because there is no response
                        // header to read it from.
                        notifyFailure(responseCallback, call, e, null);
                    }
                });

    }

    /**
     * Builds the request the same way as doRequest, but leaves response checks, parsing, thread
     * handoff and closing the body to httpCallback.
     */
    private void enqueueWithCallback(String _method, RequestBody callback, Headers headers, String url, Callback httpCallback) {
        Request.Builder requestBuilder = null;
        if (GET_METHOD.equals(_method)) {
            requestBuilder = new Request.Builder().url(url).headers(headers).get();
        } else {
            requestBuilder = new Request.Builder().url(url).headers(headers)
                    .post(callback);
        }

        Request request = requestBuilder.build();

        Call cr = getClient().newCall(request);

        cr.enqueue(httpCallback);

    }

    public <T extends ServerResult> void postJson(String url, Headers headers, String getParams, ResponseCallback<T> responseCallback) {
        doRequest(POST_METHOD, RequestBody.create(MediaType.get("application/json"), getParams), headers, url, responseCallback);
    }

    public <T extends ServerResult> void postForm(String url, Headers headers, String postParams, ResponseCallback<T> responseCallback) {
        doRequest(POST_METHOD, RequestBody.create(MediaType.get("application/x-www-form-urlencoded"), postParams), headers, url, responseCallback);
    }

    public <T extends ServerResult> void get(String url, Headers headers, String getParams, final ResponseCallback<T> responseCallback) {
        // Parameters go into the query string: url "/list" with getParams "page=2" becomes
        // "/list?page=2", and an empty getParams leaves a trailing "?".
        doRequest(GET_METHOD, RequestBody.create(MediaType.get("application/json"), getParams), headers, url + "?" + getParams, responseCallback);

    }

    public void getWithCall(String url, Headers headers, String getParams, Callback httpCallback) {
        enqueueWithCallback(GET_METHOD, RequestBody.create(MediaType.get("application/json"), getParams), headers, url + "?" + getParams, httpCallback);

    }

    public <T extends ServerResult> void postWithCall(String url, Headers headers, String params, Callback httpCallback) {
        enqueueWithCallback(POST_METHOD, RequestBody.create(MediaType.get("application/json"), params), headers, url, httpCallback);

    }

    public <T extends ServerResult> void notifySuccess(String url, final ResponseCallback<T> callback, final T result) {
        mainThreadPoster.post(new SuccessRunnable(callback, url, result));
    }

    private <T extends ServerResult> void notifyFailure(final ResponseCallback<T> callback, final Call call, final Exception e, final String traceId) {
        mainThreadPoster.post(new FailureRunnable(callback, call, e, traceId));
    }


}
