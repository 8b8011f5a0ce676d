package com.renvozo.library.gid.base;

/**
 * An entry of a ListenerList: called by invokeAll.
 */
public interface Listener {
    void invoke();
}
