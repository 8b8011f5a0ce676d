/*
 * A result callback that carries either a typed success value or an int error code.
 */
package com.norsato.pomelo.filters.photo.ui.pro.o0;

public interface PurchaseCallback<T> {
    void onSuccess(final T data);

    void onError(int code, String pkg);
}
