package com.renvozo.library.sdk;

/**
 * Hears when the device id (gid) or its status changes.
 */
public interface Formatter {

    void onStateChanged(String id, int status);
}
