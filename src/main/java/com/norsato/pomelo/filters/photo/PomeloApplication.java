/*
 * Application subclass that drives startup. attachBaseContext calls e.g.c.a.b_2.c with the base
 * context before passing it to super. onCreate configures the APM library and sets the log level.
 * initTasks then runs AppInitializer.init and billing setup inline and queues InitTask on the
 * priority executor for the rest, so all of AppInitializer.init has finished before InitTask is
 * submitted.
 */
package com.norsato.pomelo.filters.photo;

import android.content.Context;
import android.os.Build;
import android.os.StrictMode;

import androidx.annotation.NonNull;

import com.norsato.pomelo.filters.photo.ui.pro.o0.BillingManager;
import com.norsato.pomelo.filters.photo.utils.GdprUtils;
import com.norsato.pomelo.filters.photo.utils.PriorityExecutors;
import com.norsato.pomelo.filters.photo.utils.env.AppEnv;
import com.google.firebase.FirebaseApp;
import com.renvozo.core.MteApplication;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.nordadex.apm.collect.base.utils.AppUtil;
import com.nordadex.apm.collect.pix.ApmPixAIO;
import com.nordadex.apm.collect.pix.PrivacyManager;
import com.nordadex.apm.trace.BlockTrace;
import com.nordadex.apm.report.GDPRManager;

public class PomeloApplication extends BaseApplication {
    @Override
    protected void attachBaseContext(Context base) {
        try {
            BlockTrace.begin(167);
            e.g.c.a.b_2.c(base);
            super.attachBaseContext(base);
        } finally {
            BlockTrace.end(167);
        }
    }

    @Override
    public void onCreate() {
        try {
            BlockTrace.begin(164);
            super.onCreate();
            // The APM library asks the anonymous checker whether data is restricted, and it
            // answers true while GDPR consent is still pending. The channel is the build flavor,
            // and the test flag follows AppEnv.
            ApmPixAIO.InitParameters.setup(new ApmPixAIO.InitParameters(this)
                    .setGdprChecker(new GDPRManager.GdprChecker() {
                        @Override
                        public boolean isRestricted(@NonNull Context context) {
                            try {
                                BlockTrace.begin(168);
                                return GdprUtils.isGdprConsentPending(context);
                            } finally {
                                BlockTrace.end(168);
                            }
                        }
                    })
                    .setChannel(BuildConfig.FLAVOR)
                    .setTestEnvironment(AppEnv.isTest()));
            PrivacyManager.INSTANCE.setDebugMode(false);
            // Only processes other than the main one initialize Firebase explicitly here.
            if (!AppUtil.ProcessHelper.isMainProcess(this)) {
                FirebaseApp.initializeApp(this);
            }
            // Test builds log at every level; other builds log warnings and above only.
            Debug.setDebugLevel(AppEnv.isTest() ? Debug.DebugLevel.VERBOSE : Debug.DebugLevel.WARNING);
            initTasks(this);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                //在Android 7.0及以上如果尝试将file scheme的uri暴露给外部会直接抛出异常，所以强制关闭这个检查
                StrictMode.VmPolicy.Builder policyBuilder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(policyBuilder.build());
                policyBuilder.detectFileUriExposure();
            }
        } finally {
            BlockTrace.end(164);
        }
    }

    private void initTasks(Context appContext) {
        try {
            BlockTrace.begin(165);
            // MteApplication is set up with the application context before AppInitializer.init,
            // which runs synchronously on this thread.
            MteApplication.getInstance().init(this.getApplicationContext());
            AppInitializer.init(this);

            //pro
            BillingManager.getInstance().init();

            // appContext is the application itself here, since onCreate passes this.
            PriorityExecutors.getPriorityExecutor().execute(new InitTask(this, "Init Task", appContext));
        } finally {
            BlockTrace.end(165);
        }
    }

    @Override
    public void onTerminate() {
        try {
            BlockTrace.begin(166);
            super.onTerminate();
        } finally {
            BlockTrace.end(166);
        }
    }
}
