/*
 * Callback that takes one value and returns nothing, used for example as the touch listener in
 * BaseActivity.
 */
package com.norsato.pomelo.filters.photo.base;

public interface ValueConsumer<T> {
    void accept(T value);
}
