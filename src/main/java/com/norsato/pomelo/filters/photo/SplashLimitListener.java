/*
 * Completion listener for the remote-config fetch started last in InitTask. It runs whether the
 * fetch succeeds or fails, and copies a per-day splash display count into ApplicationConfig.
 */
package com.norsato.pomelo.filters.photo;

import com.norsato.pomelo.filters.photo.store.ApplicationConfig;
import com.norsato.pomelo.filters.photo.store.ConfigManager;
import com.norsato.pomelo.filters.photo.utils.env.AppEnv;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.nordadex.apm.trace.BlockTrace;

public final class SplashLimitListener implements OnCompleteListener {
    public static final SplashLimitListener INSTANCE = new SplashLimitListener();

    private SplashLimitListener() {
    }

    @Override
    public final void onComplete(Task task) {
        try {
            BlockTrace.begin(6612);
            long times = FirebaseRemoteConfig.getInstance().getLong(AppEnv.isTest() ? "android_Test_display_time" : "startad_display_per_day_totalcount");
            // Values below 1 are raised to 1: a missing key read as 0, or a value such as -5,
            // stores 1, while 3 stays 3.
            if (times < 1) {
                times = 1;
            }
            ConfigManager.getConfig(ApplicationConfig.class).putLong("splash_advertising_limit_times", times);
        } finally {
            BlockTrace.end(6612);
        }
    }
}
