package com.renvozo.library.gid.base.storage;

import com.renvozo.library.gid.base.thread.Initializable;

/**
 * Key-value storage of the gid SDK: typed getters with defaults, chained putters, and the version
 * of the stored data.
 */
public interface StorageEditor extends Initializable {
    StorageEditor putString(String key, String value);

    StorageEditor putBoolean(String key, boolean value);

    StorageEditor putInt(String key, int value);

    StorageEditor putLong(String key, long value);

    long getVersion();

    boolean getBoolean(String key, boolean defaultValue);

    int getInt(String key, int defaultValue);

    long getLong(String key, long defaultValue);

    String getString(String key, String defaultValue);
}
