package com.renvozo.library.gid.base;

import androidx.annotation.VisibleForTesting;

import java.util.ArrayList;

/**
 * Keeps an ordered, duplicate-free list of listeners guarded by its own lock; registration and
 * invocation may come from different threads.
 */
public class ListenerList<T extends Listener> {

    private final ArrayList<T> mItems = new ArrayList<>();

    public ListenerList() {
        // Nothing to do.
    }

    @VisibleForTesting
    ListenerList(ArrayList<T> aItems) {
        mItems.addAll(aItems);
    }

    public int getSize() {
        synchronized (mItems) {
            return mItems.size();
        }
    }

    public void invokeAll() {
        synchronized (mItems) {
            // Iterates over a copy while holding the lock, so a listener that registers or
            // unregisters during invoke does not disturb the loop.
            for (T item : new ArrayList<>(mItems)) {
                item.invoke();
            }
        }
    }

    public void register(T item) {
        synchronized (mItems) {
            // Null is rejected inside the lock with a NullPointerException, while unregister
            // treats null as a no-op.
            if (null == item) {
                throw new NullPointerException();
            }
            // Duplicates are detected with equals, so registering the same listener twice keeps
            // one entry.
            if (!mItems.contains(item)) {
                mItems.add(item);
            }
        }
    }

    public void unregister(T item) {
        synchronized (mItems) {
            if (null == item) {
                return;
            }
            mItems.remove(item);
        }
    }
}
