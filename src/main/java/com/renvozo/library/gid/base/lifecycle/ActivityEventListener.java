package com.renvozo.library.gid.base.lifecycle;

/**
 * Activity lifecycle events of the app's processes.
 */
public interface ActivityEventListener<T> {
    void onCreate(T task);

    void onStart(T task);

    void onStop(T task);

    void onDestroy(T task);
}
