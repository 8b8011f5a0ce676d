/*
 * Wraps a request and callback so enqueue can hand them to an executor. run calls start, which
 * runs the request on that thread.
 */
package com.norsato.pomelo.filters.photo.request;

public final class StartRunnable implements Runnable {

    public final BaseRequest request;
    public final ResponseCallback callback;

    public StartRunnable(BaseRequest request, ResponseCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void run() {
        request.start(callback);
    }
}
