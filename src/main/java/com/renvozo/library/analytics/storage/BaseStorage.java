/*
 * The store has two states: before load, or before loadFromJson, there is no JSON object, and
 * afterwards every put changes it under the object's lock and sets dirty. load also registers the
 * store as a main-looper idle handler, so queueIdle checks dirty each time the main thread goes
 * idle and calls flush. flush raises PREFS_VERSION and writes the file. overlayFrom and
 * loadFromJson merge another object's keys in, and dirty is set, so the merged result is saved on
 * the next idle.
 */
package com.renvozo.library.analytics.storage;

import android.os.Looper;
import android.os.MessageQueue;

import androidx.annotation.Nullable;

import com.renvozo.library.a.s.logging.AnalyticsLog;
import com.renvozo.library.analytics.file.FileHelper;

import java.io.IOException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A key-value store kept as one JSON object in a file: loaded once, changed in memory, and
 * written back (with PREFS_VERSION one higher) when the main thread is idle after a change.
 */
class BaseStorage implements KeyValueStorage, MessageQueue.IdleHandler {
    private static final String TAG = "BaseStorage";
    static final String KEY_VERSION = "PREFS_VERSION";

    @Nullable
    protected final FileHelper file;
    /**
     * Stays null until loadFromFile or loadFromJson sets it; isInitialized reports this and
     * getVersion reads 0 meanwhile.
     */
    private volatile JSONObject json;
    /**
     * Guarded by this object's lock: set by each successful put or merge, cleared by flush.
     */
    private boolean dirty;

    BaseStorage(@Nullable FileHelper file) {
        this.file = file;
    }

    FileHelper getFile() {
        return file;
    }

    /** Reads the file (an unreadable or missing one gives an empty store) and starts saving on idle. */
    public void load() {
        loadFromFile();
        // The idle handler runs on the main thread, so saves happen there whatever thread called
        // load.
        Looper.getMainLooper().getQueue().addIdleHandler(this);
    }

    /** Reads the file again, dropping what is in memory. */
    public void reload() {
        loadFromFile();
    }

    private void loadFromFile() {
        JSONObject loaded = null;
        if (file != null) {
            try {
                loaded = new JSONObject(file.readString());
            } catch (IOException e) {
                AnalyticsLog.error(TAG, "Failed read json file:" + file.getAbsolutePath());
            } catch (JSONException e) {
                AnalyticsLog.error(TAG, "Failed init json:" + file.getAbsolutePath());
            }
        }
        // The whole object is swapped under the lock, so readers see either the old or the new
        // contents, never a mix.
        synchronized (this) {
            json = loaded != null ? loaded : new JSONObject();
        }
    }

    /** Puts every value of source into this store; PREFS_VERSION too when withVersion. */
    protected synchronized void loadFromJson(JSONObject source, boolean withVersion) {
        if (json == null) {
            json = new JSONObject();
        }
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // PREFS_VERSION is skipped unless withVersion, so this store keeps its own save
            // counter.
            if (!withVersion && KEY_VERSION.equals(key)) {
                continue;
            }
            try {
                json.put(key, source.get(key));
                dirty = true;
            } catch (JSONException e) {
                AnalyticsLog.error(TAG, "Failed put json on overlay:" + key);
            }
        }
    }

    /** Takes the values of another store (its persistent part, as the shared file holds only that). */
    void overlayFrom(BaseStorage from, boolean withVersion) {
        JSONObject source;
        synchronized (from) {
            // A store that was never loaded contributes nothing, and the merge then only makes
            // sure this store has an object.
            source = from.json == null ? new JSONObject() : from.json;
        }
        loadFromJson(source, withVersion);
    }

    /** Writes the store to its file with the next version. */
    protected void flush() {
        if (file == null) {
            return;
        }
        String text;
        synchronized (this) {
            try {
                // Each save raises the counter by one in memory and in the file: version 4 is
                // written as 5.
                json.put(KEY_VERSION, getVersion() + 1);
            } catch (JSONException ignored) {
            }
            text = json.toString();
            // dirty is cleared before the write, so a failed write is not tried again until the
            // next change.
            dirty = false;
        }
        try {
            // The file is written outside the lock, so puts on other threads don't wait on the
            // disk.
            file.writeText(text);
        } catch (IOException e) {
            AnalyticsLog.error(TAG, "Failed save json:" + file.getAbsolutePath());
        }
    }

    @Override
    public boolean queueIdle() {
        boolean changed;
        synchronized (this) {
            changed = dirty;
        }
        if (changed) {
            flush();
        }
        // Returning true keeps the handler registered, so every later idle checks again.
        return true;
    }

    /**
     * Returns this so puts can be chained.
     */
    private synchronized KeyValueStorage put(String key, Object value) {
        try {
            json.put(key, value);
            dirty = true;
        } catch (JSONException e) {
            AnalyticsLog.error(TAG, "Failed put:" + key);
        }
        return this;
    }

    @Override
    public KeyValueStorage putString(String key, String value) {
        return put(key, value);
    }

    @Override
    public KeyValueStorage putBoolean(String key, boolean value) {
        return put(key, value);
    }

    @Override
    public KeyValueStorage putInt(String key, int value) {
        return put(key, value);
    }

    @Override
    public KeyValueStorage putLong(String key, long value) {
        return put(key, value);
    }

    @Override
    public synchronized String getString(String key, String defaultValue) {
        // Values that are not strings come back as their text, so a stored int 5 reads as "5".
        return json.has(key) ? json.optString(key, defaultValue) : defaultValue;
    }

    @Override
    public synchronized boolean getBoolean(String key, boolean defaultValue) {
        // A stored string "true" or "false" is read as that boolean as well.
        return json.optBoolean(key, defaultValue);
    }

    @Override
    public synchronized int getInt(String key, int defaultValue) {
        return json.optInt(key, defaultValue);
    }

    @Override
    public synchronized long getLong(String key, long defaultValue) {
        return json.optLong(key, defaultValue);
    }

    @Override
    public synchronized long getVersion() {
        // Gives 0 before load and when the file had no PREFS_VERSION.
        return json == null ? 0 : json.optLong(KEY_VERSION, 0);
    }

    @Override
    public boolean isInitialized() {
        return json != null;
    }
}
