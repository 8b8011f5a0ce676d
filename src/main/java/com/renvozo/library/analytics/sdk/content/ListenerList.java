/*
 * Keeps a list of NotifyListener instances without duplicates and calls onNotify on each of them.
 * Every read and change locks on the list object itself, so size, add, remove and notify never run
 * at the same time.
 */
package com.renvozo.library.analytics.sdk.content;

import androidx.annotation.VisibleForTesting;

import java.util.ArrayList;

public class ListenerList<T extends NotifyListener> {
    private ArrayList<T> listeners = new ArrayList<>();

    public ListenerList() {

    }

    /**
     * Uses the given list as it is, so the lock and contents are the caller's list object.
     */
    @VisibleForTesting
    ListenerList(ArrayList<T> listeners) {
        this.listeners = listeners;
    }

    public int size() {
        synchronized (listeners) {
            return listeners.size();
        }
    }

    /**
     * 通知注册的监听器
     */
    public void notifyListeners() {
        // onNotify runs while the lock is held. Iteration is over a copy, so a listener may add
        // or remove from inside onNotify.
        synchronized (listeners) {
            for (T listener : new ArrayList<>(listeners)) {
                listener.onNotify();
            }
        }
    }

    /**
     * 添加监听器
     */
    public void addListener(T listener) {
        synchronized (listeners) {
            // A null listener is refused with an exception rather than stored, so notifyListeners
            // never meets a null.
            if (listener == null) {
                throw new NullPointerException();
            }
            //确保只添加单个
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * 移除监听器
     */
    public void removeListener(T listener) {
        synchronized (listeners) {
            // Unlike addListener, a null here is ignored silently.
            if (listener == null) {
                return;
            }
            // Removes the first equal element; a listener that was never added leaves the list
            // unchanged.
            listeners.remove(listener);
        }
    }

}
