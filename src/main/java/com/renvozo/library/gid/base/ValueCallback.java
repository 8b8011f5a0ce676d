package com.renvozo.library.gid.base;

/**
 * Told when the gid or its status changed.
 */
public interface ValueCallback {
    void onChanged(String value, int code);
}
