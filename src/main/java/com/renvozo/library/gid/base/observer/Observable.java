package com.renvozo.library.gid.base.observer;

import com.renvozo.library.gid.base.event.CallbackGroup;

/**
 * Something whose changes are told to the listeners of the group it is given.
 */
public interface Observable<T> {
    void setListener(CallbackGroup<T> listener);
}
