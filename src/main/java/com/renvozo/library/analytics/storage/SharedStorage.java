/*
 * Storage on the shared prefs file used across processes, a file the context may not provide.
 * Without the file, each overridden put does nothing and returns this, each getter returns the
 * caller's default, getVersion returns -1, load does nothing, and the storage counts as
 * initialized. With the file, the storage watches it, and on a change it reloads, then passes the
 * event on to the listener given at construction.
 */
package com.renvozo.library.analytics.storage;

import com.renvozo.library.a.s.logging.AnalyticsLog;
import com.renvozo.library.analytics.file.FileHelper;
import com.renvozo.library.analytics.sdk.content.AnalyticsContext;

/**
 * 参与进程间文件共享的存取器
 */
class SharedStorage extends BaseStorage implements KeyValueStorage, FileHelper.OnFileChangedListener {

    private static final String TAG = "SharedStorage";

    private final FileHelper.OnFileChangedListener changeListener;

    SharedStorage(AnalyticsContext context, FileHelper.OnFileChangedListener changeListener) {
        super(context.getSharePrefsFile());
        this.changeListener = changeListener;
        // The watcher is registered only when the file exists, which is why onFileChanged never
        // runs for a storage without a file.
        if (file != null) {
            file.watch(this);
        }
    }

    @Override
    public KeyValueStorage putString(String key, String value) {
        if (file == null) {
            return this;
        }
        return super.putString(key, value);
    }

    @Override
    public KeyValueStorage putBoolean(String key, boolean value) {
        if (file == null) {
            return this;
        }
        return super.putBoolean(key, value);
    }

    @Override
    public KeyValueStorage putInt(String k, int v) {
        if (file == null) {
            return this;
        }
        return super.putInt(k, v);
    }

    @Override
    public KeyValueStorage putLong(String k, long v) {
        if (file == null) {
            return this;
        }
        return super.putLong(k, v);
    }

    @Override
    public long getVersion() {
        if (file == null) {
            // -1 is below the PREFS_V_SHARED default of 0, so StorageManager's startup check (0 <
            // -1 is false) does not start a sync when the shared file is missing.
            return -1;
        }
        return super.getVersion();
    }

    @Override
    public void load() {
        if (file != null) {
            super.load();
        }
    }

    /**
     * Reloads before notifying the listener, because StorageManager's relay then reads these
     * reloaded values.
     */
    @Override
    public void onFileChanged(FileHelper file) {
        AnalyticsLog.info(TAG, "Start reload on file changed:" + file.getAbsolutePath());
        reload();
        if (changeListener != null) {
            changeListener.onFileChanged(file);
        }
    }

    @Override
    public boolean getBoolean(String key, boolean def) {
        if (file == null) {
            return def;
        }
        return super.getBoolean(key, def);
    }

    @Override
    public int getInt(String k, int defV) {
        // Same file guard as getBoolean, written as a ternary.
        return file != null ? super.getInt(k, defV) : defV;
    }

    @Override
    public long getLong(String k, long defV) {
        return file != null ? super.getLong(k, defV) : defV;
    }

    @Override
    public String getString(String key, String def) {
        return file != null ? super.getString(key, def) : def;
    }

    @Override
    public boolean isInitialized() {
        // With no file there is nothing to load, so the storage reports itself ready; otherwise
        // the check is left to BaseStorage.
        return file == null || super.isInitialized();
    }
}
