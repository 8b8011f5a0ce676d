/*
 * Read-only view of the prefs file for non-main processes. Each put is ignored and returns this.
 * The storage watches the file and reloads on each change callback, so values written by the main
 * process become visible here. Unlike SharedStorage, it calls watch without a null check, so it
 * needs the prefs file to be present.
 */
package com.renvozo.library.analytics.storage;

import com.renvozo.library.a.s.logging.AnalyticsLog;
import com.renvozo.library.analytics.file.FileHelper;
import com.renvozo.library.analytics.sdk.content.AnalyticsContext;

/**
 * 子进程的sp存取器, 负责 load 和 进行只读监听
 */
class SubProcessStorage extends BaseStorage implements KeyValueStorage, FileHelper.OnFileChangedListener {

    private static final String TAG = "SubProcessStorage";

    SubProcessStorage(AnalyticsContext context) {
        super(context.getPrefsFile());
        file.watch(this);
    }

    @Override
    public KeyValueStorage putString(String key, String value) {
        return this;
    }

    @Override
    public KeyValueStorage putBoolean(String key, boolean value) {
        return this;
    }

    @Override
    public KeyValueStorage putInt(String k, int v) {
        return this;
    }

    @Override
    public KeyValueStorage putLong(String k, long v) {
        return this;
    }

    @Override
    public void onFileChanged(FileHelper file) {
        AnalyticsLog.info(TAG, "Start reload on file changed:" + file.getAbsolutePath());
        reload();
    }
}
