/*
 * The setup-mode client turns debug on and applies extra parameters. Once the context reports
 * init, it fills stored device identifiers and attaches collectors, migrators, the uploader,
 * lifecycle monitoring and cloud-control requesters to the context's event bus. Referrer and
 * user-info calls become provider inserts on the dispatcher thread, and switch calls go to the
 * context. Session broadcasts reach a SessionListener, upload results a StatsCallback, and page
 * state changes a Formatter, without repeats.
 */
package com.renvozo.library.sdk;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renvozo.library.analytics.consumer.DataCallback;
import com.renvozo.library.analytics.consumer.EventUploader;
import com.renvozo.library.analytics.core.provider.ActivityTaskContract;
import com.renvozo.library.analytics.core.provider.ProviderUris;
import com.renvozo.library.analytics.sdk.content.AnalyticsContext;
import com.renvozo.library.analytics.sdk.content.Switcher;
import com.renvozo.library.a.s.http.HttpClient;
import com.renvozo.library.a.s.logging.AnalyticsLog;
import com.renvozo.library.a.s.page.PageModels;
import com.renvozo.library.analytics.storage.StorageKey;
import com.renvozo.library.analytics.storage.StorageManager;
import com.renvozo.library.analytics.thread.ThreadDispatcher;
import com.renvozo.library.gid.base.StringUtils;
import com.renvozo.library.statistics.core.utils.DeviceInfo.DeviceUtil;
import com.renvozo.library.statistics.core.utils.DeviceInfo.NetworkUtil;
import com.renvozo.library.a.s.wifi.AppListCollector;
import com.renvozo.library.a.s.wifi.EventCleaner;
import com.renvozo.library.a.s.wifi.WifiCollector;
import com.renvozo.library.cloudcontrol.CloudControlRequester;
import com.renvozo.library.cloudcontrol.EmergencyCloudControlRequester;
import com.renvozo.library.gid2.GidTrigger;
import com.renvozo.library.migration.AnalyticsMigrator;
import com.renvozo.library.migration.ParamsMigrationListener;
import com.renvozo.library.sdk.page.AppLifecycleMonitor;

final class SetupClient extends BaseClient implements DataCallback {

    private static final String TAG = "SetupMainClient";

    /**
     * Read once per upload result in onDataReady; when null, results are dropped.
     */
    private StatsCallback dataListener;
    private SessionReceiver sessionReceiver = null;

    SetupClient(AnalyticsFacade.ConfigBuilder config) {
        super(config);
    }

    /**
     * Skipped entirely in GDPR mode. Otherwise each identifier is read from the device only when
     * its stored value is empty, so stored values are never overwritten; "" is passed as each
     * reader's fallback.
     */
    private void initDefaultParams(AnalyticsContext context) {
        StorageManager storage = context.getStateManager();
        Context appContext = context.getAppContext();
        if (context.isGdprEnabled()) {
            return;
        }
        if (TextUtils.isEmpty(storage.get(StorageKey.D_IMEI))) {
            storage.put(StorageKey.D_IMEI, DeviceUtil.getImei(appContext, ""));
        }
        if (TextUtils.isEmpty(storage.get(StorageKey.D_ICC_ID))) {
            storage.put(StorageKey.D_ICC_ID, DeviceUtil.getSimSerial(appContext, ""));
        }
        if (TextUtils.isEmpty(storage.get(StorageKey.D_ANDROID_ID))) {
            storage.put(StorageKey.D_ANDROID_ID, DeviceUtil.getAndroidId(appContext, ""));
        }
        if (TextUtils.isEmpty(storage.get(StorageKey.D_MAC))) {
            storage.put(StorageKey.D_MAC, NetworkUtil.getWifiMac(appContext, ""));
        }
    }

    /**
     * Posts a provider insert with key pid plus ":0" and one startSource value, logging a null
     * result. setReferrer and setUserInfo both use it, so user info travels in the same field.
     */
    private void setStartSource(final String source) {
        ThreadDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                Uri uri = Uri.parse(ActivityTaskContract.buildUri(AnalyticsContext.getInstance().getAppContext(), "setStartSource")).buildUpon()
                        .appendQueryParameter("key", android.os.Process.myPid() + ":0")
                        .build();
                ContentValues values = new ContentValues();
                values.put("startSource", source);
                ContentResolver contentResolver = AnalyticsContext.getInstance().getAppContext().getContentResolver();
                Uri result = null;
                try {
                    result = contentResolver.insert(uri, values);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (result == null) {
                    AnalyticsLog.error(TAG, "setStartSource failed:" + source);
                }
            }
        });
    }

    /**
     * With no receiver and a non-null listener, registers one local receiver for both session
     * actions. With an existing receiver it only swaps the listener, and null then silences it. A
     * null listener with no receiver does nothing.
     */
    @Override
    void setSessionListener(SessionListener listener) {
        if (sessionReceiver == null && listener != null) {
            sessionReceiver = new SessionReceiver(listener);
            IntentFilter filterSession = new IntentFilter();
            filterSession.addAction("com.renvozo.library.analytics.ACTION_SESSION_START");
            filterSession.addAction("com.renvozo.library.analytics.ACTION_SESSION_END");
            LocalBroadcastManager.getInstance(analytics.getAppContext()).registerReceiver(sessionReceiver, filterSession);
        } else if (sessionReceiver != null) {
            sessionReceiver.listener = listener;
        }
    }

    void setDataListener(StatsCallback callback) {
        this.dataListener = callback;
    }

    @Override
    public void onInit(AnalyticsContext context) {
        initDefaultParams(context);
        super.onInit(context);
        final Context appContext = context.getAppContext();
        final AnalyticsContext.EventBus bus = context.getEventBus();
        bus.addProcessListener(new ParamsMigrationListener());
        // The same GidTrigger receives both process and start events, and the two cloud-control
        // requesters below are shared the same way.
        GidTrigger logic = new GidTrigger();
        bus.addProcessListener(logic);
        bus.addStartListener(logic);
        bus.addStartListener(new AnalyticsMigrator());
        bus.addProcessListener(new EventCleaner());
        // The uploader reports back through this class's onDataReady.
        bus.addStopListener(new EventUploader(this));
        bus.addStartListener(new AppListCollector());
        // The monitor is bound as a stop listener and its foreground registrar as a start
        // listener. The context's request policy and page tracker are bound as stop listeners too.
        AppLifecycleMonitor monitor = new AppLifecycleMonitor(context.getAppContext());
        bus.bindStopListeners(monitor);
        bus.bindStartListeners(monitor.getForegroundRegistrar());
        bus.bindStopListeners(context.getRequestPolicy());
        bus.bindStopListeners(context.getRemoteConfig());
        // The Wi-Fi collector receives process events and switch changes.
        WifiCollector collector = new WifiCollector(appContext);
        bus.addProcessListener(collector);
        bus.addSwitchListener(collector);
        CloudControlRequester cloudControl = new CloudControlRequester();
        bus.addProcessListener(cloudControl);
        bus.addStartListener(cloudControl);
        EmergencyCloudControlRequester emergency = new EmergencyCloudControlRequester();
        bus.addProcessListener(emergency);
        bus.addStartListener(emergency);
        AnalyticsLog.info(TAG, "On initialized done!");
    }

    @Override
    public void setReferrer(Uri uri) {
        setStartSource(ProviderUris.Helper.parseStartSource(uri));
    }

    @Override
    public void onDataReady(long devId, @NonNull HttpClient.HttpResponse response) {
        StatsCallback listener = this.dataListener;
        if (listener != null) {
            // The body bytes become text in the platform default charset, or null when absent.
            // devId fills the totalSize slot, widening from long to double.
            listener.onStats(response.getCode(), response.getBody() == null ? null : new String(response.getBody()), devId, response.isSuccess(), response.getErrorType());
        }
    }

    @Override
    public void setUserInfo(String nickName, String icon, String gender, String userId) {
        setStartSource(ProviderUris.Helper.buildUserInfo(nickName, icon, gender, userId));
    }

    @Override
    public void setSwitchers(boolean append, Switcher... switchers) {
        analytics.setSwitchers(append, switchers);
    }

    /**
     * Unlike setSwitchers, this goes through the context's async variant.
     */
    @Override
    public void enableSwitchers(boolean allow, Switcher... switchers) {
        analytics.setSwitchersAsync(allow, switchers);
    }

    @Override
    PageModels.Callback createSenderListener(@Nullable Formatter formatter) {
        // No formatter means no page callback at all.
        return formatter == null ? null : new StateChangeListener(formatter);
    }

    @Override
    protected boolean isSetupMode() {
        return true;
    }

    @Override
    void onSdkStarted(AnalyticsContext analytics) {

    }

    @Override
    void configureBuilder(AnalyticsContext.ContextBuilder builder) {
        builder.setDebug(true);
    }

    private static class SessionReceiver extends BroadcastReceiver {
        private SessionListener listener;

        private SessionReceiver(SessionListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The listener is copied to a local once, so a concurrent swap cannot change it
            // between the null check and the call. Broadcasts without a session id, or with any
            // other action, are ignored.
            final String action = intent.getAction();
            final String sessionId = intent.getStringExtra("EXTRA_SESSION_ID");
            final SessionListener listener = this.listener;
            if (TextUtils.isEmpty(sessionId) || listener == null) {
                return;
            }
            if ("com.renvozo.library.analytics.ACTION_SESSION_START".equals(action)) {
                listener.onSessionStart(sessionId);
            } else if ("com.renvozo.library.analytics.ACTION_SESSION_END".equals(action)) {
                listener.onSessionEnd(sessionId);
            }
        }
    }

    // Forwards the page state to the formatter only when name or type changed.
    private static class StateChangeListener implements PageModels.Callback {
        /**
         * Last forwarded name and type, starting at null and 0.
         */
        private String lastState;
        private int lastType;
        @NonNull
        private final Formatter holder;

        StateChangeListener(@NonNull Formatter holder) {
            this.holder = holder;
        }

        @Override
        public void onResult(PageModels.PageInfo state) {
            // A null state counts as name null, type 0. Example: states (home,1), (home,1),
            // (home,2) call onStateChanged twice, for the first and the third.
            String name = state == null ? null : state.getName();
            int type = state == null ? 0 : state.getType();
            if (StringUtils.isEqual(lastState, name)
                    && lastType == type) {
                return;
            }
            lastState = name;
            lastType = type;
            holder.onStateChanged(name, type);
        }
    }
}
