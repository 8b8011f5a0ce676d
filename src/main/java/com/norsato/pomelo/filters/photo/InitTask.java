/*
 * Background startup work queued by PomeloApplication.initTasks after AppInitializer.init has
 * returned. execute runs device warm-up, native setup against the app files directory, database
 * setup and the consent-gated SDK steps. It then sets up the secret and effect native libraries,
 * and finally starts a remote-config fetch whose completion stores the splash limit.
 */
package com.norsato.pomelo.filters.photo;

import android.content.Context;

import com.norsato.pomelo.filters.photo.db.Database;
import com.norsato.pomelo.filters.photo.utils.AppStoragePaths;
import com.norsato.pomelo.filters.photo.utils.DeviceUtils;
import com.norsato.pomelo.filters.photo.utils.TimedRunnable;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.renvozo.core.JNIConfig;
import com.renvozo.core.MTRtEffectConfigJNI;
import com.renvozo.secret.MtSecret;
import com.nordadex.apm.trace.BlockTrace;

class InitTask extends TimedRunnable {
    final PomeloApplication application;
    final Context context;

    InitTask(PomeloApplication application, String name, Context context) {
        super(name);
        this.application = application;
        this.context = context;
    }

    @Override
    public void execute() {
        try {
            BlockTrace.begin(6611);
            DeviceUtils.warmUp();
            JNIConfig.instance().ndkInit(context, AppStoragePaths.getFilesDirPath());
            Database.initialize(context);
            // The consent-gated steps come after native and database setup, so an exception there
            // leaves execute before any tracking SDK is enabled.
            AppInitializer.initAfterGdpr(context);
            AppInitializer.initFacebookSdk(context);
            MtSecret.initialize(context);
            MTRtEffectConfigJNI.ndkInit(context);
            MTRtEffectConfigJNI.setLogLevel(MTRtEffectConfigJNI.MTRtEffectLogLevel.MTRTEFFECT_LOG_LEVEL_ALL);
            // Added last. The splash limit is stored only when the task returned by fetchAndActivate() completes,
            // whether or not it succeeds.
            FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener(SplashLimitListener.INSTANCE);
        } finally {
            BlockTrace.end(6611);
        }
    }
}
