package com.norsato.pomelo.filters.photo.request;

import androidx.annotation.WorkerThread;

import okhttp3.Response;

/**
 * T must be concrete in the implementing class, because BaseRequest reads it reflectively.
 */
public interface ResponseCallback<T> {

    void onNext(T t);

    void onError(Throwable t);

    void onComplete();

    /**
     * Returns true when the callback handles the raw response itself.
     */
    @WorkerThread
    boolean shouldIntercept(Response response);
}
