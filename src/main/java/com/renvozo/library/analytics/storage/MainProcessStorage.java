/*
 * Storage on the main process prefs file that also keeps a backup copy in the context's data file.
 * load reads the prefs file, then takes the backup's contents when the backup carries a higher
 * PREFS_VERSION. flush writes the prefs file, then copies it over the backup. JSON and IO failures
 * involving the backup are logged rather than thrown.
 */
package com.renvozo.library.analytics.storage;

import androidx.annotation.Nullable;

import com.renvozo.library.a.s.logging.AnalyticsLog;
import com.renvozo.library.analytics.file.FileHelper;
import com.renvozo.library.analytics.sdk.content.AnalyticsContext;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主进程的存取器, 同时负责备份数据
 */
class MainProcessStorage extends BaseStorage implements KeyValueStorage {

    private static final String TAG = "MainProcessStorage";
    @Nullable
    private final FileHelper backupFile;

    MainProcessStorage(AnalyticsContext context) {
        super(context.getPrefsFile());
        backupFile = context.getDataFile();
    }

    @Override
    public void load() {
        super.load();
        if (backupFile != null) {
            try {
                JSONObject backupJson = new JSONObject(backupFile.readString());
                // For example, prefs at version 5 with a backup at 7 loads the backup through
                // loadFromJson, while a backup at 5 or lower leaves the prefs as loaded. A backup
                // without PREFS_VERSION throws JSONException and is only logged.
                if (backupJson.getLong("PREFS_VERSION") > getVersion()) {
                    loadFromJson(backupJson, true);
                }
            } catch (JSONException e) {
                AnalyticsLog.error(TAG, "Failed with backup json:" + backupFile.getAbsolutePath());
            } catch (IOException e) {
                AnalyticsLog.error(TAG, "Failed read backup file:" + backupFile.getAbsolutePath());
            }
        }
    }

    @Override
    protected void flush() {
        super.flush();
        if (backupFile != null) {
            try {
                // Runs after super.flush so that the backup mirrors the file that was just
                // written.
                backupFile.copyFrom(file);
            } catch (IOException e) {
                AnalyticsLog.error(TAG, "Failed overlay to backup file:" + backupFile.getAbsolutePath());
            }
        }
    }
}
