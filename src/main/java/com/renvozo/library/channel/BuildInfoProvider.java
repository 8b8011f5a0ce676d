package com.renvozo.library.channel;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.Map;

/**
 * The build's information: from the channel configuration (APK Signing Block, then assets) when
 * it carries the old "eva_" entries, else from the build's resources.
 */
public final class BuildInfoProvider {

    private BuildInfoProvider() {
    }

    @NonNull
    public static BuildInfo getBuildInfo(@NonNull Context context) {
        String apkPath = context.getApplicationInfo().sourceDir;
        Map<String, Object> config = ChannelReader.readChannelConfig(context, new File(apkPath == null ? "" : apkPath), false);
        for (String key : config.keySet()) {
            if (LegacyBuildInfo.hasEvaPrefix(key)) {
                return new LegacyBuildInfo(config);
            }
        }
        return ChannelReader.readBuildInfo(context);
    }
}
