/*
 * Wraps one BaseRequest and turns it into an OkHttp Call on demand. prepareCall asks the request
 * to generate its Request and then creates the Call, either on RequestManager's shared client or
 * on a client derived from it when any per-call timeout was set. execute and enqueue both go
 * through prepareCall first, and cancel only reaches the Call made by the latest prepareCall.
 */
package app.network.request;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.network.http.ProgressCallback;
import app.network.http.RequestManager;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 对okhttpclient中的call的一次封装
 */
public class RequestCall {
    private Request request;
    private Call call;

    /**
     * Zero, the default, means unset; only values above 0 change the client.
     */
    private long connectTimeout;
    private long readTimeout;
    private long writeTimeout;

    private OkHttpClient client;

    private BaseRequest callback;

    public RequestCall(BaseRequest request) {
        this.callback = request;
    }


    private Request createRequest(ProgressCallback ProgressCallback) {
        return callback.generateRequest(ProgressCallback);
    }

    public void setMediaType(MediaType mediaType) {

    }

    public RequestCall setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public RequestCall setReadTimeout(long readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    public RequestCall setWriteTimeout(long writeTimeout) {
        this.writeTimeout = writeTimeout;
        return this;
    }

    public Call prepareCall(ProgressCallback ProgressCallback) {
        // Each call regenerates the request and replaces call, so getRequest and getCall stay null
        // until this has run once.
        request = createRequest(ProgressCallback);

        if (connectTimeout > 0 || readTimeout > 0 || writeTimeout > 0) {
            // any timeout left unset keeps the shared client's value
            OkHttpClient.Builder builder = RequestManager.getInstance().getClient().y();

            // Values are passed as milliseconds, e.g. setReadTimeout(5000) gives 5000 ms while the
            // unset ones stay as the shared client has them.
            if (connectTimeout > 0) {
                builder.C(connectTimeout, TimeUnit.MILLISECONDS);
            }
            if (readTimeout > 0) {
                builder.J(readTimeout, TimeUnit.MILLISECONDS);
            }
            if (writeTimeout > 0) {
                builder.i(writeTimeout, TimeUnit.MILLISECONDS);
            }
            client = builder.d();

            call = client.newCall(request);
        } else {
            // With all timeouts at 0 or below, the shared client is used as is and no new client
            // is built.
            call = RequestManager.getInstance().getClient().newCall(request);
        }
        return call;
    }

    public void cancel() {
        // Before prepareCall has run there is no call, so cancel does nothing.
        if (call != null) {
            call.cancel();
        }
    }

    public Response execute() throws IOException {
        prepareCall(null);
        return call.i();
    }

    public void enqueue(ProgressCallback ProgressCallback) {
        prepareCall(ProgressCallback);

        if (ProgressCallback != null) {
            // onBefore sees the request just generated and the BaseRequest's id before the call is
            // handed to RequestManager.
            ProgressCallback.onBefore(request, getCallback().getId());
        }

        RequestManager.getInstance().execute(this, ProgressCallback);
    }


    public Call getCall() {
        return call;
    }

    public BaseRequest getCallback() {
        return callback;
    }

    public Request getRequest() {
        return request;
    }

}
