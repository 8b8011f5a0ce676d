/*
 * Keeps key-value data in an in-memory JSON object loaded from one file and writes it back when
 * the main thread goes idle. markInitialized loads the file and registers the idle handler; until
 * then jsonEditor is null and every get or put fails. Each put sets dirty, and queueIdle saves
 * only while dirty is set. Every save increments PREFS_VERSION, so two copies of the data can be
 * compared by version. Subclasses merge other JSON into the current object through the overlay
 * methods.
 */
package com.renvozo.library.gid.base.storage;

import android.os.MessageQueue;

import com.renvozo.library.gid.base.JsonUtil;
import com.renvozo.library.gid.base.LogUtil;
import com.renvozo.library.gid.base.file.FileHelper;
import com.renvozo.library.gid.base.thread.GidThreadManager;
import com.renvozo.library.gid.base.thread.Initializable;

import java.io.IOException;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A StorageEditor base class that store values to file with json format.
 */
abstract class JsonStorage implements StorageEditor, Initializable, MessageQueue.IdleHandler {
    private static final String TAG = "JsonStorage";

    /**
     * True after an unsaved change. Only a successful write clears it, so a failed save is tried
     * again at a later idle point.
     */
    private boolean dirty = false;
    protected FileHelper file;
    protected JsonUtil.JsonBuilder jsonEditor;

    JsonStorage(FileHelper file) {
        this.file = file;
    }

    // #################################################################
    // ###################### implement of StorageEditor ###############
    // #################################################################

    @Override
    public StorageEditor putString(String key, String value) {
        jsonEditor.putString(key, value);
        dirty = true;
        return this;
    }

    @Override
    public StorageEditor putBoolean(String key, boolean value) {
        jsonEditor.putBoolean(key, value);
        dirty = true;
        return this;
    }

    @Override
    public StorageEditor putInt(String key, int value) {
        jsonEditor.putInt(key, value);
        dirty = true;
        return this;
    }

    @Override
    public StorageEditor putLong(String key, long value) {
        jsonEditor.putLong(key, value);
        dirty = true;
        return this;
    }

    @Override
    public long getVersion() {
        // PREFS_VERSION counts saves. It reads as 0 for a file that has never stored one.
        return jsonEditor.getLong("PREFS_VERSION", 0);
    }

    // #################################################################
    // ##################### implement of Initializable #################
    // #################################################################

    @Override
    public void markInitialized() {
        // The data is loaded before the idle handler is registered, so it exists before any idle
        // save can run.
        loadJson();

        GidThreadManager.addIdleHandler(this);
    }

    // #################################################################
    // ##################### implement of StorageGetter ################
    // #################################################################

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return jsonEditor.getBoolean(key, defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return jsonEditor.getInt(key, defaultValue);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return jsonEditor.getLong(key, defaultValue);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return jsonEditor.getString(key, defaultValue);
    }

    // #################################################################
    // ##################### for json use for sub class ################
    // #################################################################

    FileHelper getFile() {
        return file;
    }

    protected void loadJson() {
        JSONObject json = null;

        try {
            String value = file.readText();
            json = new JSONObject(value);

            LogUtil.logInfo(TAG, "Successful load json:" + file.getPath());
        } catch (IOException e) {
            LogUtil.logError(TAG, "Failed read json file:" + file.getPath());
        } catch (JSONException e) {
            LogUtil.logError(TAG, "Failed init json:" + file.getPath());
        } finally {
            // A missing, unreadable or malformed file all end here with an empty object, so
            // storage starts blank instead of failing.
            json = json == null ? new JSONObject() : json;
        }

        // Replacing jsonEditor discards any in-memory changes that were not yet saved.
        jsonEditor = JsonUtil.wrap(json);
    }

    @Override
    public boolean isInitialized() {
        // True once loadJson has run at least once.
        return jsonEditor != null;
    }

    protected void overlayFrom(JsonStorage from, boolean allowVersion, boolean persistOnly) {

        // Reads the other storage's live JSON object directly, so that storage must already be
        // loaded.
        overlayJson(from.jsonEditor.get(), allowVersion, persistOnly);
    }

    protected void overlayJson(JSONObject fromJson, boolean allowVersion, boolean persistOnly) {
        overlayJsonValues(fromJson, allowVersion, persistOnly, null);
    }

    protected void overlayJsonValues(JSONObject fromJson, boolean allowVersion, boolean persistOnly,
                                     Set<String> skipKeys) {
        Iterator<String> iter = fromJson.keys();
        JSONObject json = jsonEditor.get();

        int errorCount = 0;

        while (iter.hasNext()) {
            String key = iter.next();

            // PREFS_VERSION is copied only when allowVersion is true; otherwise a merge keeps this
            // file's own version.
            if (!allowVersion && "PREFS_VERSION".equals(key)) {
                continue;
            }

            try {
                Object value = fromJson.get(key);

                // Blank strings never overwrite existing values: for example, a source "GID": "  "
                // leaves the current GID untouched. Keys listed in skipKeys are also left
                // unchanged.
                if ((value instanceof String && ((String) value).trim().length() == 0)
                        || (skipKeys != null && skipKeys.contains(key))) {
                    continue;
                }

                // With persistOnly set, only keys built as persistent in StorageKey are copied,
                // plus PREFS_VERSION if allowVersion let it through.
                if (persistOnly && !StorageKey.isPersistentKey(key) && !"PREFS_VERSION".equals(key)) {
                    continue;
                }

                // Writes straight into the live object. Any copied key marks the data dirty so the
                // next idle save writes it.
                json.put(key, value);

                dirty = true;

            } catch (JSONException e) {
                // A key that fails is counted and skipped, and the rest of the merge continues.
                errorCount++;
                // 跳过异常, 继续输出.
                LogUtil.logWarn(TAG, "Failed put json on overlayJsonValue:" + key);
            }
        }

        LogUtil.logInfo(TAG, "OverlayJsonValue end! errorCount:" + errorCount);
    }

    protected void saveJson() {
        FileHelper file = this.file;
        JsonUtil.JsonBuilder dataJson = this.jsonEditor;

        // Example: a stored version of 4 is written out as 5. The version is set through
        // jsonEditor directly, so setting it does not mark the data dirty.
        long version = getVersion();
        dataJson.putLong("PREFS_VERSION", version + 1);

        String value = dataJson.get().toString();

        LogUtil.logInfo(TAG, "value ->" + value);

        try {
            file.writeText(value);
            dirty = false;

            LogUtil.logDebug(TAG, "Successful save json:" + file.getPath());
        } catch (IOException e) {
            LogUtil.logError(TAG, "Failed save json:" + file.getPath());
        }
    }

    @Override
    public boolean queueIdle() {

        // Returning true in both branches keeps this handler registered, so it is checked again at
        // every idle point.
        if (!dirty) {
            // 不干涉系统处理.
            return true;
        }

        // 只在系统空闲时保存 ?
        saveJson();

        // 不干涉系统处理.
        return true;
    }

}
