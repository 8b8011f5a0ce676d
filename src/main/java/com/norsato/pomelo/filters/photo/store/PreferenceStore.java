/*
 * Reads go straight to one SharedPreferences file. Each write opens its own editor and applies it,
 * so the in-memory value changes at once while the disk write runs in the background. put picks
 * the writer from the value's runtime class.
 */
package com.norsato.pomelo.filters.photo.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named SharedPreferences file, as ConfigManager hands it out per ConfigSource. Reads without
 * a default give false, 0, 0L or null for a missing key.
 */
public class PreferenceStore {

    private final SharedPreferences preferences;

    public PreferenceStore(Context context, String name) {
        // MODE_PRIVATE keeps the file to this app; stores made with the same name share one file
        // and its in-memory values.
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        // Each call uses its own editor, so writing several keys makes several applies rather than
        // one batch.
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /** Stores the value under its own type; a null value removes the key. */
    public void put(String key, Object value) {
        if (value == null) {
            preferences.edit().remove(key).apply();
        } else if (value instanceof Boolean) {
            putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            putLong(key, (Long) value);
        } else if (value instanceof Float) {
            preferences.edit().putFloat(key, (Float) value).apply();
        } else {
            // Any other type, such as a Double or a String, is stored as its toString text, so 1.5
            // becomes the string "1.5" and can only be read back through getString.
            putString(key, value.toString());
        }
    }
}
