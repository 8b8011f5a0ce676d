/*
 * Carries a parsed result to another thread. run calls notifySuccess, which hands it to the
 * callback's onNext and then onComplete.
 */
package com.norsato.pomelo.filters.photo.request;

public final class ResultRunnable implements Runnable {

    public final BaseRequest request;
    public final Object response;

    public ResultRunnable(BaseRequest request, Object response) {
        this.request = request;
        this.response = response;
    }

    @Override
    public final void run() {
        request.notifySuccess(response);
    }
}
