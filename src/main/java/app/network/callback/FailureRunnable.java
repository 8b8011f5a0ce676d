/*
 * Runnable that later delivers one failure by calling callback.onFailure with the captured call,
 * exception and trace id; HttpClientManager builds one per failed request and posts it to
 * mainThreadPoster.
 */
package app.network.callback;

import okhttp3.Call;

public final class FailureRunnable implements Runnable {
    public final ResponseCallback callback;
    public final Call call;
    public final Exception error;
    public final String traceId;
    public FailureRunnable(ResponseCallback callback, Call call, Exception error, String traceId) {
        this.callback = callback;
        this.call = call;
        this.error = error;
        this.traceId = traceId;
    }

    @Override
    public final void run() {
        callback.onFailure(call, error, traceId);
    }
}
