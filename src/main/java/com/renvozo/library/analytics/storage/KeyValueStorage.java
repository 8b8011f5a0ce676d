package com.renvozo.library.analytics.storage;

/**
 * A store of typed values under string keys, with a version that grows on each save.
 */
public interface KeyValueStorage {

    KeyValueStorage putString(String key, String value);

    KeyValueStorage putBoolean(String key, boolean value);

    KeyValueStorage putInt(String key, int value);

    KeyValueStorage putLong(String key, long value);

    String getString(String key, String defaultValue);

    boolean getBoolean(String key, boolean defaultValue);

    int getInt(String key, int defaultValue);

    long getLong(String key, long defaultValue);

    long getVersion();

    boolean isInitialized();
}
