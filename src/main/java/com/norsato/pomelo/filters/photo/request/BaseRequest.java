/*
 * Runs one HTTP request synchronously on OkHttp and turns the response into a typed result for a
 * ResponseCallback. enqueue wraps start in a StartRunnable to move it off the main thread. start
 * calls execute, which reads the result type from the callback's generic interface, lets the
 * subclass build the okhttp Request from the url and params, runs the call and passes the response
 * to handleResponse. Results and errors reach the callback on the main thread through
 * ResultRunnable and ErrorRunnable unless runOnCaller was chosen. Headers and params build up on
 * the instance until execute reads them.
 */
package com.norsato.pomelo.filters.photo.request;

import com.norsato.pomelo.filters.photo.http.exception.HttpException;
import com.norsato.pomelo.filters.photo.utils.MainThreadUtils;
import com.norsato.pomelo.filters.photo.utils.PriorityExecutors;
import com.norsato.pomelo.filters.photo.utils.JsonUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest {

    private String url;
    private HashMap<String, Object> params;
    private Request.Builder requestBuilder;
    private Request okHttpRequest;
    Type responseType;
    private ResponseCallback callback;
    private boolean deliverOnMainThread;

    public BaseRequest(String url) {
        NullChecks.checkNotEmpty(url);
        this.params = new HashMap<>();
        // Results are delivered on the main thread unless runOnCaller is called.
        this.deliverOnMainThread = true;
        requestBuilder = new Request.Builder();
        this.url = url;
    }

    private boolean isAbsoluteUrl(String url) {
        return url.startsWith("http://") || url.startsWith("https://");
    }

    private void checkMethod(String method) {
        if (!method.equalsIgnoreCase("GET") && !method.equalsIgnoreCase("POST")) {
            NullChecks.checkState("only support get or post method request");
        }
    }

    private void execute(ResponseCallback callback) {
        this.callback = callback;
        if (this.callback != null) {
            // The response type is the type argument of the callback's first generic interface
            ParameterizedType parameterizedType = ((ParameterizedType) this.callback.getClass().getGenericInterfaces()[0]);
            Type arg = parameterizedType.getActualTypeArguments()[0];
            this.responseType = arg;
        }
        // The subclasses return lowercase "get" or "post", which pass because the comparison
        // ignores case.
        checkMethod(getMethod());
        // Relative urls are resolved against the configured base url
        okHttpRequest = buildRequest(requestBuilder, isAbsoluteUrl(url) ? url : ApiManager.getInstance().getConfig().getUrl() + url, params);
        NullChecks.checkNotNull(okHttpRequest);
        // executeCall has already reported a failed call to the callback before returning null, so
        // nothing more happens here.
        Response response = executeCall(okHttpRequest);
        if (response != null) {
            handleResponse(response);
        }
    }

    private void onSuccess(Object response) {
        // Runs on the main thread through ResultRunnable. callback is non-null because delivery is
        // only posted when one is set.
        callback.onNext(response);
        callback.onComplete();
    }

    private void onFailure(Throwable error) {
        callback.onError(error);
    }

    protected abstract String getMethod();

    protected abstract Request buildRequest(Request.Builder builder, String url, Map<String, Object> params);

    private Response executeCall(Request request) {
        try {
            return ApiManager.getInstance().getOkHttpClient().newCall(request).execute();
        } catch (Exception e) {
            deliverError(e);
            return null;
        }
    }

    private void deliverSuccess(Object result) {
        if (callback != null) {
            if (deliverOnMainThread && !MainThreadUtils.isMainThread()) {
                MainThreadUtils.runOnMainThread(new ResultRunnable(this, result));
            } else {
                callback.onNext(result);
                callback.onComplete();
            }
        }
    }

    private void deliverError(Throwable error) {
        if (callback != null) {
            if (deliverOnMainThread && !MainThreadUtils.isMainThread()) {
                MainThreadUtils.runOnMainThread(new ErrorRunnable(this, error));
            } else {
                callback.onError(error);
            }
        }
    }

    private void handleResponse(Response response) {
        if (response == null) {
            deliverError(new HttpException(-1, "Response is Empty!"));
            return;
        }
        if (callback != null) {
            // A true result means the callback owns the raw response, so it is neither read nor
            // closed here and nothing is delivered.
            if (callback.shouldIntercept(response)) {
                return;
            }
            try {
                // Only exactly 200 counts as success. Any other code, including other 2xx codes,
                // is closed and reported as an HttpException carrying the code and message.
                if (response.code() == 200) {
                    // string() reads the whole body into memory and closes it, and Gson then
                    // parses it into the type captured from the callback. A JSON or IO failure is
                    // caught below and delivered as an error.
                    String result = response.body().string();
                    Object data = JsonUtils.getGson().fromJson(result, responseType);
                    deliverSuccess(data);
                } else {
                    response.close();
                    deliverError(new HttpException(response.code(), response.message()));
                }
            } catch (Exception error) {
                deliverError(error);
            }
        }
    }

    public BaseRequest addHeader(String key, String value) {
        requestBuilder.addHeader(key, value);
        return this;
    }

    public BaseRequest addParams(ParamsConsumer consumer) {
        // The consumer receives the live params map and may add, replace or remove entries.
        consumer.consume(params);
        return this;
    }

    public BaseRequest addParam(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public BaseRequest configure(RequestConfigurer configurer) {
        if (configurer != null) {
            // Params added here and by addParam share one map, so for the same key the later write
            // wins. They are only encoded into the request when execute runs.
            configurer.configure(requestBuilder, params);
        }
        return this;
    }

    public BaseRequest useDefaultConfig() {
        // Needs ApiManager to be initialised, since getConfig goes through checkInit. A null
        // configurer is ignored by configure.
        return configure(ApiManager.getInstance().getConfig().getConfigurer());
    }

    public void enqueue(@org.jetbrains.annotations.NotNull ResponseCallback callback) {
        Runnable runnable = new StartRunnable(this, callback);
        // Requests started on the main thread are moved to a background executor
        if (MainThreadUtils.isMainThread()) {
            PriorityExecutors.getPriorityExecutor().execute(runnable);
        } else {
            // Off the main thread, the request runs synchronously on the calling thread, so
            // enqueue blocks until the callback has been reached or, for main-thread delivery,
            // posted.
            runnable.run();
        }
    }

    public void start(ResponseCallback callback) {
        // Runs on the current thread with no thread switch, so calling it on the main thread does
        // the network work there.
        execute(callback);
    }

    public void notifySuccess(Object response) {
        onSuccess(response);
    }

    public void notifyError(Throwable error) {
        onFailure(error);
    }

    public BaseRequest runOnCaller() {
        // Delivery then happens on whichever thread ran the request.
        deliverOnMainThread = false;
        return this;
    }

    public BaseRequest runOnMainThread() {
        deliverOnMainThread = true;
        return this;
    }

    public interface ParamsConsumer {

        void consume(Map<String, Object> params);
    }

    public interface RequestConfigurer {

        void configure(Request.Builder requestBuilder, Map<String, Object> params);
    }
}
