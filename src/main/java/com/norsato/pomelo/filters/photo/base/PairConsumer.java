/*
 * Callback that takes two values of separate types and returns nothing.
 */
package com.norsato.pomelo.filters.photo.base;

public interface PairConsumer<T, S> {
    void accept(T second, S value);
}
