/*
 * Picks the JSON storage for the current process at initialization and gives callers typed reads
 * and writes through StorageKey. markInitialized builds MainProcessStorage in the main process and
 * SubProcessStorage everywhere else. Reads call awaitInitialized first, while writes outside the
 * main process return before any waiting. Each key's valueType decides which storage getter or
 * setter is called.
 */
package com.renvozo.library.gid.base.storage;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.renvozo.library.gid.base.GidContext;
import com.renvozo.library.gid.base.thread.InitializationGuard;
import com.renvozo.library.gid.base.thread.Initializable;

/**
 * A storage manager that can choose a valid storage for self support.
 */
public class StorageManager extends InitializationGuard implements Initializable {

    private static final String TAG = "StorageManager";

    private GidContext core;
    private StorageEditor storage;

    public StorageManager(@NonNull GidContext core) {
        this.core = core;
    }

    /**
     * Passing null for a Boolean, Integer or Long key throws NullPointerException when the value
     * is unboxed here.
     */
    private void putBoolean(String key, Boolean value, boolean isPersistent) {
        storage.putBoolean(key, value);
    }

    private void putInt(String key, Integer value, boolean isPersistent) {
        storage.putInt(key, value);
    }

    private void putLong(String key, Long value, boolean isPersistent) {
        storage.putLong(key, value);
    }

    private void putString(String key, String value, boolean isPersistent) {
        storage.putString(key, value);
    }

    @Override
    public void markInitialized() {
        GidContext core = this.core;

        JsonStorage editor;
        // Main storage is chosen when core.isMainProcess() is true, the same check putValue
        // uses.
        if (core.isMainProcess()) {
            editor = new MainProcessStorage(core);
            // Each storage loads its file before it is assigned, and storage is set before
            // super.markInitialized(), so it is non-null once the guard reports initialization.
            editor.markInitialized();
        } else {
            editor = new SubProcessStorage(core);
            editor.markInitialized();
        }
        storage = editor;
        super.markInitialized();
    }

    public <T> T getValue(StorageKey<T> key) {
        awaitInitialized();

        StorageEditor editor = this.storage;

        // Dispatches on valueType. For example, LAST_GET_APPS_TIME with nothing stored calls
        // getLong("LAST_TIME_GET_APPS", 0) and returns Long 0.
        if (String.class.equals(key.valueType)) {
            return (T) editor.getString(key.name, (String) key.defaultValue);
        }
        if (Integer.class.equals(key.valueType)) {
            return (T) Integer.valueOf(editor.getInt(key.name, (Integer) key.defaultValue));
        }
        if (Long.class.equals(key.valueType)) {
            return (T) Long.valueOf(editor.getLong(key.name, (Long) key.defaultValue));
        }
        if (Boolean.class.equals(key.valueType)) {
            return (T) Boolean.valueOf(editor.getBoolean(key.name, (Boolean) key.defaultValue));
        }

        throw new IllegalArgumentException("Illegal ues:" + key.valueType.getSimpleName());
    }

    @Override
    public boolean isInitialized() {
        Initializable store = this.storage;

        // True only when storage exists and has loaded its JSON.
        return store != null && store.isInitialized();
    }

    public SharedPreferences getPrivatePrefs() {
        return core.getContext().getSharedPreferences("TeemoPrivatizedPrefs", Context.MODE_PRIVATE);
    }

    public <T> StorageManager putValue(StorageKey<T> key, T value) {
        GidContext core = this.core;
        // This check comes before awaitInitialized, so a call from another process never waits.
        if (!core.isMainProcess()) {
            // Values are written only from the main process.
            return this;
        }

        awaitInitialized();

        String name = key.name;
        boolean isPersistent = key.persistent;

        if (String.class.equals(key.valueType)) {
            putString(name, (String) value, isPersistent);

            return this;
        }
        if (Integer.class.equals(key.valueType)) {
            putInt(name, (Integer) value, isPersistent);

            return this;
        }
        if (Long.class.equals(key.valueType)) {
            putLong(name, (Long) value, isPersistent);

            return this;
        }
        if (Boolean.class.equals(key.valueType)) {
            putBoolean(name, (Boolean) value, isPersistent);

            return this;
        }

        // Reached only for value types other than String, Integer, Long and Boolean.
        throw new IllegalArgumentException("Illegal ues:" + key.valueType.getSimpleName());
    }
}
