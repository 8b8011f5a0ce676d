/*
 * Callback that takes three values of separate types and returns nothing.
 */
package com.norsato.pomelo.filters.photo.base;

public interface TripleConsumer<T,U,V> {

    void accept(T t, U u, V v);

}
