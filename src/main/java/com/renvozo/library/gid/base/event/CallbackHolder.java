package com.renvozo.library.gid.base.event;

/**
 * Something that is handed the group of callbacks it is to call.
 */
public interface CallbackHolder<T> {
    void attach(CallbackGroup<T> group);
}
