package com.norsato.pomelo.filters.photo.request;

import androidx.annotation.WorkerThread;

import okhttp3.Response;

/**
 * T must be concrete in the implementing class, because BaseRequest reads it reflectively.
 */
public interface ResponseCallback<T> {

    void onNext(T t);

    void onError(Throwable t);

    default void onComplete() {
    }

    /**
     * Returns true when the callback handles the raw response itself.
     */
    @WorkerThread
    default boolean shouldIntercept(Response response) {
        return CallbackHelper.shouldInterceptResponse(this, response);
    }
}
