package com.renvozo.library.core.migration.upload.data.store;

import android.content.SharedPreferences;

import com.renvozo.library.analytics.sdk.content.StoragePaths.PrefsLocator;
import com.renvozo.library.migration.params.OldDataUploadParams;

/**
 * Values the old SDK stored in its SharedPreferences (named by the app key), read for the
 * old-data upload. Every getter gives its default when the old SDK left no such file.
 */
public class OldDataStore {

    private final SharedPreferences prefs;

    public OldDataStore(OldDataUploadParams params) {
        prefs = PrefsLocator.getExistingPrefs(params.getContext(), params.getAppId());
    }

    public long getLong(String key, long defaultValue) {
        return prefs == null ? defaultValue : prefs.getLong(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return prefs == null ? defaultValue : prefs.getString(key, defaultValue);
    }
}
