package com.renvozo.library.gid.base.provider.callback;

/**
 * Told each snapshot of a watched value.
 */
public interface ValueObserver {
    void onValueChanged(ValueSnapshot snapshot);
}
