package com.renvozo.library.a.s.wifi;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.format.DateUtils;

import com.renvozo.library.analytics.event.EventRecord;
import com.renvozo.library.analytics.observer.LifecycleListener;
import com.renvozo.library.analytics.sdk.content.AnalyticsContext;
import com.renvozo.library.analytics.sdk.content.Switcher;
import com.renvozo.library.analytics.sdk.db.EventStoreManager;
import com.renvozo.library.analytics.storage.StorageKey;
import com.renvozo.library.analytics.thread.ThreadDispatcher;

import java.util.List;

/**
 * When the app comes to the front, at most once a day and only while the cloud control turns the
 * APP_LIST switch on (and GDPR does not apply), stores the installed user apps as an app_list
 * event.
 */
public class AppListCollector implements LifecycleListener {
    private static final long INTERVAL = DateUtils.DAY_IN_MILLIS;

    @Override
    public void onStart() {
        final AnalyticsContext context = AnalyticsContext.getInstance();
        if (context == null || context.isGdprEnabled() || !context.isSwitchOn(Switcher.APP_LIST)) {
            return;
        }
        long last = context.getStateManager().get(StorageKey.LAST_TIME_GET_APPS);
        final long now = System.currentTimeMillis();
        if (now - last < INTERVAL) {
            return;
        }
        ThreadDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                Context appContext = context.getAppContext();
                StringBuilder packages = new StringBuilder();
                List<ApplicationInfo> apps = appContext.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
                for (ApplicationInfo app : apps) {
                    if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                        continue;
                    }
                    if (packages.length() > 0) {
                        packages.append(',');
                    }
                    packages.append(app.packageName);
                }
                EventRecord record = new EventRecord.Builder()
                        .setEventId("app_list")
                        .setEventType(3)
                        .setEventSource(1)
                        .setTime(now)
                        .addParam("app_list", packages.toString())
                        .build();
                EventStoreManager.insertEvent(appContext, record);
                context.getStateManager().put(StorageKey.LAST_TIME_GET_APPS, now);
            }
        });
    }

    @Override
    public void onStop() {
    }
}
