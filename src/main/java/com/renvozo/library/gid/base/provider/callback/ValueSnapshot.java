package com.renvozo.library.gid.base.provider.callback;

/**
 * A value and its status code as read at one moment (the gid and its status).
 */
public interface ValueSnapshot {
    String getValue();

    int getCode();
}
