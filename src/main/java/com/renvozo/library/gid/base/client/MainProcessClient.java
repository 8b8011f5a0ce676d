/*
 * Client for the main process. It forwards switcher changes to the context, fills in missing
 * device identifiers when initialization completes, and adds trigger, lifecycle and tracker
 * callbacks to the context's callback hub. onReady first writes any missing device IDs into the
 * tracker storage and only then registers the listeners. ChangeListener turns raw value snapshots
 * into ValueCallback notifications and passes on only values that actually changed.
 */
package com.renvozo.library.gid.base.client;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.renvozo.library.gid2.GidTrigger;
import com.renvozo.library.gid.base.AppLifecycleMonitor;
import com.renvozo.library.gid.base.DeviceInfoUtils;
import com.renvozo.library.gid.base.GidContext;
import com.renvozo.library.gid.base.LogUtil;
import com.renvozo.library.gid.base.StringUtils;
import com.renvozo.library.analytics.sdk.content.Switcher;
import com.renvozo.library.gid.base.ValueCallback;
import com.renvozo.library.gid.base.provider.callback.ValueObserver;
import com.renvozo.library.gid.base.provider.callback.ValueSnapshot;
import com.renvozo.library.gid.base.storage.StorageKey;
import com.renvozo.library.gid.base.storage.StorageManager;
import com.renvozo.library.gid.base.tracker.TrackerCallback;

/**
 * A client that support visit main process data.
 */
public class MainProcessClient extends BaseClient {
    private static final String TAG = "SetupMainClient";

    public MainProcessClient(GidContext core) {
        super(core);
    }

    @Override
    protected boolean isMainProcessOnly() {
        return true;
    }

    @Override
    public void setSwitchers(boolean enabled, Switcher... switchers) {
        // setSwitchers hands its arguments to core.disableSwitchers and updateSwitchers hands them
        // to core.enableSwitchers; enabled is passed through unchanged in both.
        core.disableSwitchers(enabled, switchers);
    }

    @Override
    public void updateSwitchers(boolean enabled, Switcher... switchers) {
        core.enableSwitchers(enabled, switchers);
    }

    @Override
    ValueObserver createCallback(@Nullable ValueCallback callback) {
        return new ChangeListener(callback);
    }

    // #################################################################
    // ##################### implement of GidContext.InitCallback ################
    // #################################################################

    @Override
    public void onReady(GidContext core) {
        // Device IDs are filled in before any of the callbacks below are added.
        initDeviceIds(core);

        super.onReady(core);

        Context ctx = core.getContext();

        GidContext.CallbackHub callbacks = core.getCallbacks();

        // One GidTrigger instance is registered both as a loader callback and as an app callback,
        // so it receives both kinds of event.
        GidTrigger trigger = new GidTrigger();
        callbacks.addLoaderCallback(trigger);
        callbacks.addAppCallback(trigger);

        // attachCallbacks takes the lifecycle monitor's listener, not the monitor itself.
        callbacks.attachCallbacks(new AppLifecycleMonitor(ctx).getListener());
        callbacks.addLoaderCallback(new TrackerCallback());

        LogUtil.logInfo(TAG, "On initialized done!");
    }

    private void initDeviceIds(GidContext core) {
        // All four identifiers are read from and written to the tracker loader storage under their
        // StorageKey entries.
        StorageManager tracker = core.getTrackerLoader();
        Context ctx = core.getContext();

        if (core.isGdprAllowed()) {
            return;
        }

        // Each identifier is read from the device only when the stored value is null or empty, so
        // a value saved earlier is kept. The result is written back even if the read came back
        // empty, and an empty slot is read again on the next call.
        if (TextUtils.isEmpty(tracker.getValue(StorageKey.DEVICE_IMEI))) {
            String imei = DeviceInfoUtils.DeviceUtil.getImei(ctx, null);
            tracker.putValue(StorageKey.DEVICE_IMEI, imei);
        }

        if (TextUtils.isEmpty(tracker.getValue(StorageKey.DEVICE_ICC_ID))) {
            String icc = DeviceInfoUtils.DeviceUtil.getIccid(ctx, null);
            tracker.putValue(StorageKey.DEVICE_ICC_ID, icc);
        }

        if (TextUtils.isEmpty(tracker.getValue(StorageKey.DEVICE_ANDROID_ID))) {
            String androidId = DeviceInfoUtils.DeviceUtil.getAndroidId(ctx, null);
            tracker.putValue(StorageKey.DEVICE_ANDROID_ID, androidId);
        }

        if (TextUtils.isEmpty(tracker.getValue(StorageKey.DEVICE_G_UUID))) {
            String guuid = DeviceInfoUtils.DeviceUtil.getGuuid(ctx, null);
            tracker.putValue(StorageKey.DEVICE_G_UUID, guuid);
        }
    }

    // #################################################################
    // ##################### about change listener ################
    // #################################################################

    private static class ChangeListener implements ValueObserver {
        @Nullable
        private final ValueCallback callback;

        /**
         * These hold the last value and code that were forwarded. They start as null and 0, which
         * are the same values a null snapshot maps to, so a null first snapshot is not reported.
         */
        private String cachedValue;
        private int cachedCode;

        ChangeListener(@Nullable ValueCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onValueChanged(ValueSnapshot snapshot) {
            String newValue = snapshot == null ? null : snapshot.getValue();
            int newCode = snapshot == null ? 0 : snapshot.getCode();
            // Example: snapshots ("a",1), ("a",1), ("b",1) produce two onChanged calls. The second
            // snapshot matches the cache and is dropped.
            if (!StringUtils.isEqual(cachedValue, newValue) || cachedCode != newCode) {
                cachedValue = newValue;
                cachedCode = newCode;

                ValueCallback callback = this.callback;
                if (callback != null) {
                    callback.onChanged(newValue, newCode);
                }
            }
        }
    }


}
