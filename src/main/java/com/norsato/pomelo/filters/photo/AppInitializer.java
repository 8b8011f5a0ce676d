/*
 * Performs the app's startup wiring through three public steps. init runs from the application's
 * onCreate path. It registers activity tracking and starts a Firebase app-instance-id lookup. It
 * also builds the HTTP client with body logging and the shared header configurer, installs the
 * global RxJava error handler, seeds local tables and sets the bitmap size limit. initAfterGdpr
 * and initFacebookSdk run later from InitTask, and they enable tracking SDKs only when the consent
 * checks in GdprUtils allow it. Each block is wrapped in a BlockTrace begin/end pair with the same
 * id, closed in finally so the trace ends even when a step throws.
 */
package com.norsato.pomelo.filters.photo;

import android.app.Application;
import android.content.Context;

import com.norsato.pomelo.filters.photo.analysis.AnalyticsManager;
import com.norsato.pomelo.filters.photo.analysis.AppsFlyerController;
import com.norsato.pomelo.filters.photo.analysis.FirebaseAnalyticsHelper;
import com.norsato.pomelo.filters.photo.db.dao.HashTagSeeder;
import com.norsato.pomelo.filters.photo.db.dao.MakeupStyleInitializer;
import com.norsato.pomelo.filters.photo.request.ApiManager;
import com.norsato.pomelo.filters.photo.request.log.HttpLogger;
import com.norsato.pomelo.filters.photo.ui.imagestudio.ImageLoaderUtils;
import com.norsato.pomelo.filters.photo.utils.ActivityStackManager;
import com.norsato.pomelo.filters.photo.utils.GdprUtils;
import com.norsato.pomelo.filters.photo.utils.env.AppEnv;
import com.facebook.FacebookSdk;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.nordadex.apm.collect.pix.ApmPixAIO;
import com.nordadex.apm.trace.BlockTrace;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import io.reactivex.plugins.RxJavaPlugins;

import okhttp3.logging.HttpLoggingInterceptor;

public class AppInitializer {

    public static void init(Application mainApp) {
        try {
            BlockTrace.begin(171);
            ActivityStackManager.register(mainApp);
            initFirebase(mainApp);
            AnalyticsManager.init(mainApp);

            // Console output through Logger is added only in the test environment.
            if(AppEnv.isTest()) {
                Logger.addLogAdapter(new AndroidLogAdapter());
            }

            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLogger("XHttp"));
            // BODY level writes full request and response bodies, plus headers, to HttpLogger for
            // every call made by this client.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

            // The base URL comes from ApiManager.getInstance(), evaluated before ApiManager.init
            // runs, so the new client is built against that existing value.
            ApiManager.init(
                    new ApiManager.ClientBuilder()
                    .setUrl(ApiManager.getInstance().getBaseUrl())
                    .addInterceptor(loggingInterceptor)
                    .setConfigurer(HeaderInjector.INSTANCE)
                    .build()
            );
            // Errors RxJava cannot deliver to a subscriber go to RxErrorHandler, which logs them
            // instead of letting RxJava rethrow them.
            RxJavaPlugins.setErrorHandler(RxErrorHandler.INSTANCE);
            //Seeds
            HashTagSeeder.seedOnce();
            MakeupStyleInitializer.seedMakeupStyles();

            ImageLoaderUtils.initMaxBitmapSize();
        } finally {
            BlockTrace.end(171);
        }
    }

    public static void initAfterGdpr(Context appContext) {
        try {
            BlockTrace.begin(170);
            // While consent is still pending nothing in this block runs, so AppsFlyer, Firebase
            // collection and the APM privacy sync stay as they were.
            if (!GdprUtils.isGdprConsentPending(appContext)) {
                Debug.debug("dev", "initTaskAfterGDPR: agree ");
                //appsFlyer
                AppsFlyerController.init(BaseApplication.getApplication());
                //firebaseEvent
                FirebaseAnalyticsHelper.setDeviceProperties(appContext);
                FirebaseAnalyticsHelper.setCollectionEnabled(appContext, true);
                //apm
                //将隐私协议中apm状态同步
                ApmPixAIO.InitParameters.syncPrivacyState(false);
            }
        } finally {
            BlockTrace.end(170);
        }
    }

    public static void initFacebookSdk(Context appContext) {
        try {
            BlockTrace.begin(169);
            if (!GdprUtils.resolveConsent(appContext)) {
                Debug.info(GdprUtils.logTag, "不属于欧盟地区，初始化剩余SDK.");
                // Facebook failures are logged and swallowed, so InitTask goes on with its later
                // steps.
                try {
                    FacebookSdk.setAutoLogAppEventsEnabled(true);
                    FacebookSdk.setAdvertiserIDCollectionEnabled(true);
                } catch (Exception e) {
                    Debug.error(e);
                }
            }
        } finally {
            BlockTrace.end(169);
        }
    }

    private static boolean initialized;

    static {
        try {
            BlockTrace.begin(176);
            initialized = false;
        } finally {
            BlockTrace.end(176);
        }
    }

    private static void initFirebase(Application app) {
        try {
            BlockTrace.begin(172);
            FirebaseAnalytics mFirbaseAnalytics = FirebaseAnalytics.getInstance(app);
            // getAppInstanceId is asynchronous: FirebaseIdListener stores the id once the task
            // completes, so the id may not be stored yet when init returns.
            mFirbaseAnalytics.getAppInstanceId().addOnCompleteListener(FirebaseIdListener.INSTANCE);
        } finally {
            BlockTrace.end(172);
        }
    }
}
