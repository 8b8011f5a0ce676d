/*
 * Main-process storage. Its data lives in the private data file, and each save is copied to the
 * shared data file as a backup. On start it loads the private file and then merges in the backup
 * if the backup carries a higher PREFS_VERSION, keeping the local GID.
 */
package com.renvozo.library.gid.base.storage;

import androidx.annotation.Nullable;

import com.renvozo.library.gid.base.GidContext;
import com.renvozo.library.gid.base.LogUtil;
import com.renvozo.library.gid.base.file.FileHelper;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A storage that support store data to file.
 */
class MainProcessStorage extends JsonStorage implements StorageEditor {

    @Nullable
    private final FileHelper backupFile;
    private static final String TAG = "MainProcessStorage";

    MainProcessStorage(GidContext core) {
        super(core.getPrivateDataFile());
        backupFile = core.getDataFile();
    }

    // #################################################################
    // ##################### implement of Initializable #################
    // #################################################################

    @Override
    public void markInitialized() {
        super.markInitialized();

        // 旧的备份文件版本高时自动回复.
        FileHelper bak = backupFile;
        if (bak != null) {
            try {
                JSONObject bakJson = new JSONObject(bak.readText());

                // A backup without PREFS_VERSION throws JSONException here, and no merge happens.
                long bakVer = bakJson.getLong("PREFS_VERSION");
                long mineVer = getVersion();

                // Example: private version 3 and backup version 5. Every non-blank backup value
                // except GID is copied, including the version. The merge marks the data dirty, so
                // the next idle save writes version 6.
                if (bakVer > mineVer) {

                    Set<String> skipKeys = new HashSet<>(1);
                    skipKeys.add(StorageKey.GID.name);
                    overlayJsonValues(bakJson, true, false, skipKeys);
                }

            } catch (JSONException e) {
                LogUtil.logError(TAG, "Failed with backup json:" + bak.getPath());
            } catch (IOException e) {
                LogUtil.logError(TAG, "Failed read backup file:" + bak.getPath());
            }
        }
    }

    @Override
    protected void saveJson() {
        super.saveJson();

        // 备份.
        FileHelper bak = backupFile;
        if (bak != null) {
            try {
                // Runs after super.saveJson(), so the backup copies the file as it was just
                // written.
                bak.copyFrom(file);
            } catch (IOException e) {
                LogUtil.logError(TAG, "Failed overlay to backup file:" + bak.getPath());
            }
        }
    }
}
