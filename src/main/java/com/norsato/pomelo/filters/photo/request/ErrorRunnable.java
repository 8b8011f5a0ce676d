/*
 * Carries a request and its error to another thread. run calls notifyError, which passes the error
 * straight to the request's callback.
 */
package com.norsato.pomelo.filters.photo.request;

public final class ErrorRunnable implements Runnable {

    public final BaseRequest request;
    public final Throwable error;

    public ErrorRunnable(BaseRequest request, Throwable error) {
        this.request = request;
        this.error = error;
    }

    @Override
    public final void run() {
        request.notifyError(error);
    }
}
