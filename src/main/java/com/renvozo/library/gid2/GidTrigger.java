/*
 * Starts gid refreshes from two hooks: onStart asks GidHelper to update in whichever process it
 * runs, while registerCallback does so only in the main process, after first running
 * GidMigrationHelper.migrate.
 */
package com.renvozo.library.gid2;

import com.renvozo.library.gid.base.GidContext;
import com.renvozo.library.gid.base.LogUtil;
import com.renvozo.library.analytics.observer.ChangeRegistrar;
import com.renvozo.library.analytics.observer.EventHolder;
import com.renvozo.library.analytics.observer.LifecycleListener;
import com.renvozo.library.gid.base.storage.StorageKey;

public class GidTrigger implements LifecycleListener, ChangeRegistrar {
    private static final String TAG = "GidTrigger";

    public GidTrigger() {
    }

    @Override
    public void onStart() {
        // Unlike registerCallback, this runs the update in every process.
        GidHelper.tryUpdate(GidContext.getInstance());
    }

    @Override
    public void onStop() {
    }

    /**
     * Migration and the update run only in the main process. Elsewhere onInit does nothing
     * and the callback is not used.
     */
    @Override
    public void registerCallback(EventHolder<String> callback) {
        GidContext context = GidContext.getInstance();
        if (context.isMainProcess()) {
            GidInfo info = GidMigrationHelper.migrate(context.getContext(), context.getAppKey());
            if (info != null) {
                // Migrated info is encoded and written under StorageKey.GID before tryUpdate runs,
                // so the write always precedes the update in this call.
                String valueToSave = info.encode();
                context.getTrackerLoader().putValue(StorageKey.GID, valueToSave);

                LogUtil.logInfoFormat(TAG, "Discover old gid, MigrateGidInfo:%s", info);
            }
            GidHelper.tryUpdate(GidContext.getInstance());
        }
    }
}
