package com.renvozo.library.gid2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.renvozo.library.gid.base.GidContext;
import com.renvozo.library.gid.config.ServerRegion;

/**
 * Takes over a gid kept by an older version of the SDK: the info stored under the app key in the
 * region's gid prefs file. It is handed over once: the old entry is removed when read.
 */
public final class GidMigrationHelper {

    private GidMigrationHelper() {
    }

    @Nullable
    public static GidInfo migrate(Context context, String appKey) {
        GidContext core = GidContext.getInstance();
        ServerRegion region = core == null ? null : core.getAppInfo();
        if (region == null || TextUtils.isEmpty(appKey)) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences(region.getGidPrefsFile(), Context.MODE_PRIVATE);
        String old = prefs.getString(appKey, null);
        if (TextUtils.isEmpty(old)) {
            return null;
        }
        prefs.edit().remove(appKey).apply();
        GidInfo info = GidInfo.decode(old);
        return TextUtils.isEmpty(info.getGid()) ? null : info;
    }
}
