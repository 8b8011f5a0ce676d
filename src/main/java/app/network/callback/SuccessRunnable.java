/*
 * Runnable that carries a parsed result and its request URL so HttpClientManager can post the
 * callback's onSuccess to mainThreadPoster and have it run later.
 */
package app.network.callback;

import app.net.result.ServerResult;

public final class SuccessRunnable implements Runnable {
    public final ResponseCallback callback;
    public final String url;
    public final ServerResult result;

    public SuccessRunnable(ResponseCallback callback, String url, ServerResult result) {
        this.callback = callback;
        this.url = url;
        this.result = result;
    }

    @Override
    public final void run() {
        callback.onSuccess(url, result);
    }
}
