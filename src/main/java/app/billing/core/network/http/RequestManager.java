/*
 * Keeps one process-wide manager that init replaces. Each request may be swapped by the
 * interceptor, is sent as an asynchronous OkHttp call, and has its answer parsed on OkHttp's
 * thread. Exactly one outcome then reaches the callback on the main thread. BaseRequest.enqueue
 * goes through getInstance, so init must run first.
 */
package app.billing.core.network.http;

import com.nordadex.purchases.net.BaseResponseCallback;
import com.nordadex.purchases.net.data.BaseMTGResponseModel;

import java.io.IOException;

import app.billing.Logger;
import app.billing.core.net.client.RequestInterceptor;
import app.billing.core.network.http.request.RequestBuilder;
import app.network.request.BaseRequest;
import app.util.MainThread;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Sends the SDK's form requests with the client PurchaseApi.init builds. Each request first passes
 * the request interceptor; the answer's envelope is read into the callback's result class (see
 * BaseResponseCallback) and the outcome posted to the main thread.
 */
public class RequestManager {

    /**
     * The code onFailure receives whenever no parsed envelope exists: an I/O failure, a non-2xx
     * status, or a body that cannot be read or parsed.
     */
    private static final String NETWORK_ERROR = "105";

    private static RequestManager instance;

    private final OkHttpClient client;

    private RequestInterceptor requestInterceptor;

    private RequestManager(OkHttpClient client) {
        this.client = client;
    }

    /** Replaces the shared manager with one over the given client. */
    public static synchronized RequestManager init(OkHttpClient client) {
        // A second init drops the earlier manager together with its interceptor, so
        // setRequestInterceptor has to be called again on the new one.
        instance = new RequestManager(client);
        return instance;
    }

    /** Null until init has run. */
    public static synchronized RequestManager getInstance() {
        return instance;
    }

    public RequestManager setRequestInterceptor(RequestInterceptor requestInterceptor) {
        this.requestInterceptor = requestInterceptor;
        return this;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public RequestBuilder newRequest(String url) {
        return new RequestBuilder(url);
    }

    public <T extends BaseMTGResponseModel> void enqueue(BaseRequest request, final BaseResponseCallback<T> callback) {
        if (requestInterceptor != null) {
            // The interceptor's return value replaces the request, so the OkHttp call uses its URL
            // and params rather than the caller's.
            request = requestInterceptor.intercept(request);
        }
        client.newCall(request.buildRequest()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MainThread.runOnMainThread(() -> callback.onFailure(NETWORK_ERROR, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                T result = null;
                String failure = null;
                try {
                    // The body is read and logged before the status is checked, so error answers
                    // also reach the log buffer.
                    String body = response.body().string();
                    Logger.logToBuffer("Response：" + body + ",traceId:" + response.header("Trace-Id"));
                    if (response.isSuccessful()) {
                        result = BaseResponseCallback.readResult(body, callback.getResultType());
                    } else {
                        failure = "request failed , reponse's code is : " + response.code();
                    }
                } catch (Exception e) {
                    failure = e.getMessage();
                } finally {
                    // Closing in finally releases the connection even when reading or parsing
                    // throws.
                    response.close();
                }
                final T model = result;
                final String error = failure;
                MainThread.runOnMainThread(() -> {
                    // An envelope reporting success goes to onSuccess, and any other envelope goes
                    // to onFailure with the server's own code and message. No envelope goes to
                    // onFailure with NETWORK_ERROR; for example, status 500 gives "request failed
                    // , reponse's code is : 500".
                    if (model != null && model.isSuccess()) {
                        callback.onSuccess(model);
                    } else if (model != null) {
                        callback.onFailure(model.getCode(), model.getMessage());
                    } else {
                        callback.onFailure(NETWORK_ERROR, error);
                    }
                });
            }
        });
    }
}
