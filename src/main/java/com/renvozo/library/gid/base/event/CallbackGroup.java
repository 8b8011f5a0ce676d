package com.renvozo.library.gid.base.event;

import java.util.ArrayList;
import java.util.List;

/**
 * The callbacks registered for one kind of event. getProxy() hands out one callback of the same
 * type that calls every registered one in turn.
 */
public abstract class CallbackGroup<T> {

    protected final List<T> callbacks = new ArrayList<>();

    public void add(T callback) {
        synchronized (callbacks) {
            if (callback != null && !callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }
    }

    public void remove(T callback) {
        synchronized (callbacks) {
            callbacks.remove(callback);
        }
    }

    public int size() {
        synchronized (callbacks) {
            return callbacks.size();
        }
    }

    public abstract T getProxy();
}
