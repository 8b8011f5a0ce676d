/*
 * Holds the analytics SDK's process-wide state. A builder collects collaborators and flags, and
 * create() constructs the context. It then publishes the context through a static holder, which it
 * also shares with the content provider when that exists, and starts a background thread that
 * initializes it and then runs the init callback and the process-start notification. Configuration
 * values stay empty until markInitialized fills them, either from an override map in internal-test
 * mode or from app resources and fixed endpoints. isInitialized requires the config, storage
 * manager and switcher manager all to report ready, and accessors expose keys, URLs, storage
 * files, queues and the lazily created EventBus.
 */
package com.renvozo.library.analytics.sdk.content;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.annotation.NonNull;

import com.renvozo.library.analytics.sdk.db.EventContentProvider;
import com.renvozo.library.gdprsdk.GDPRManager;
import com.renvozo.library.analytics.sdk.info.ResourceIds;
import com.renvozo.library.analytics.file.FileHelper;
import com.renvozo.library.a.s.lifecycle.ActivityLifecycleCallbacksFactory;
import com.renvozo.library.a.s.logging.AnalyticsLog;
import com.renvozo.library.analytics.observer.ChangeRegistrar;
import com.renvozo.library.analytics.observer.EventHolder;
import com.renvozo.library.analytics.observer.IntListener;
import com.renvozo.library.analytics.observer.LifecycleListener;
import com.renvozo.library.analytics.observer.Observable;
import com.renvozo.library.analytics.observer.ObserverRegistry;
import com.renvozo.library.analytics.observer.ObserverRegistryImpl;
import com.renvozo.library.analytics.observer.intent.ActivityPageInfo;
import com.renvozo.library.a.s.page.Converter;
import com.renvozo.library.a.s.page.PageEventSource;
import com.renvozo.library.a.s.page.PageModels;
import com.renvozo.library.a.s.page.PageTracker;
import com.renvozo.library.a.s.page.PageValueReader;
import com.renvozo.library.a.s.page.SwitchConfigProvider;
import com.renvozo.library.a.s.page.TreeVisitor;
import com.renvozo.library.analytics.storage.StorageManager;
import com.renvozo.library.analytics.thread.Initializable;
import com.renvozo.library.analytics.thread.InitializeTask;
import com.renvozo.library.a.s.wifi.SessionConfig;
import com.renvozo.library.a.s.wifi.SwitchConfig;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements Initializable by forwarding markInitialized and isInitialized to its three stateful
 * parts, so readiness is all-or-nothing.
 */
public class AnalyticsContext implements Initializable {
    private static final String TAG = "TeemoContext";
    /**
     * Static holder read by getInstance; volatile so a holder set on one thread is visible to
     * others, and the context itself is reached through the holder's getConfig.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile ConfigHolder instance;
    private final Context appContext;
    private final boolean gdprEnabled;
    private final boolean debug;
    private final StorageManager stateManager;
    private final ContextConfig config;
    private final PageModels.PageInfoFactory idProvider;
    private final PageModels.Callback extraProvider;
    private final PageTracker remoteConfig;
    private final PageEventSource requestPolicy;
    private final SwitchConfigProvider memoryStore;
    private final PageValueReader prefStore;
    private final SwitcherManager switcherManager;
    private final TreeVisitor<EventHolder<ActivityPageInfo>> primaryQueue;
    private final TreeVisitor<EventHolder<ActivityPageInfo>> secondaryQueue;
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    private final HashMap<String, CommandHandler> handlers;
    private final Converter<Activity, ActivityPageInfo> activityHandler;
    private EventBus eventBus;

    /**
     * Only create() calls this. stateManager is built before prefStore, memoryStore and
     * switcherManager because each of them wraps it; config values remain unset until
     * markInitialized runs.
     */
    private AnalyticsContext(ContextBuilder builder) {
        appContext = builder.context;
        // GDPR status is read once here and is not refreshed later.
        gdprEnabled = GDPRManager.isInGdpr(appContext);
        debug = builder.debug;
        config = new ContextConfig(builder.extras);
        // Overwrites ContextConfig's own default, so the builder's enabled flag, which is true
        // unless set, is the one that counts.
        config.enabled = builder.enabled;
        stateManager = new StorageManager(this);
        idProvider = builder.idProvider;
        extraProvider = builder.extraProvider;
        activityHandler = builder.activityHandler;
        primaryQueue = builder.primaryQueue;
        secondaryQueue = builder.secondaryQueue;
        requestPolicy = builder.requestPolicy;
        remoteConfig = builder.remoteConfig;
        prefStore = new SessionConfig(stateManager);
        memoryStore = new SwitchConfig(stateManager);
        switcherManager = new SwitcherManager(stateManager, builder.cloudEnabled);
        lifecycleCallbacks = ActivityLifecycleCallbacksFactory.createCallbacks(this);
        handlers = new HashMap<>();
    }

    /**
     * Returns null when neither this class nor the content provider holds a holder, so callers
     * must check the result.
     */
    public static AnalyticsContext getInstance() {
        // Falls back to the holder registered with the content provider.
        if (instance == null && EventContentProvider.instance != null) {
            instance = EventContentProvider.instance.configHolder;
        }
        return instance == null ? null : instance.getConfig();
    }

    /**
     * Does nothing before a context exists; the flag lives in config, so isEnabled reflects a
     * change at once.
     */
    public static void setEnabled(boolean enabled) {
        AnalyticsContext analyticsContext = getInstance();
        if (analyticsContext != null) {
            analyticsContext.config.enabled = enabled;
        }
    }

    /**
     * Steps run in order: construct, make the builder's holder the static instance and hand it to
     * the content provider if that is already up, then initialize on a new thread. The context is
     * returned before that thread finishes, so the caller may still see isInitialized return
     * false.
     */
    private static AnalyticsContext create(final ContextBuilder builder) {
        final AnalyticsContext analyticsContext = new AnalyticsContext(builder);
        instance = builder.instanceHolder;
        instance.setConfig(analyticsContext);
        if (EventContentProvider.instance != null) {
            EventContentProvider.instance.configHolder = instance;
        }
        // Runs on the init thread: the caller's callback first, then the switcher manager is
        // attached to the bus's switch registry, and only after that are process listeners
        // notified.
        Runnable initAction = new Runnable() {
            @Override
            public void run() {
                InitCallback callback = builder.initCallback;
                if (callback != null) {
                    callback.onInit(analyticsContext);
                }
                EventBus eventBus = analyticsContext.getEventBus();
                analyticsContext.switcherManager.attach(eventBus.switchListeners);
                eventBus.notifyProcessStarted();
            }
        };
        // InitializeTask receives both the context and initAction, and runs on its own named
        // thread rather than the caller's.
        new Thread(new InitializeTask(analyticsContext, initAction), "MtAnalytics-init").start();
        return analyticsContext;
    }

    public PageEventSource getRequestPolicy() {
        return requestPolicy;
    }

    @Nullable
    public PageModels.Callback getExtraProvider() {
        return extraProvider;
    }

    public PageModels.PageInfoFactory getIdProvider() {
        return idProvider;
    }

    public String getGidRefreshUrl() {
        return config.gidRefreshUrl;
    }

    /**
     * File named from the app key in the shared directory, e.g. key abc gives abc.log; null while
     * that directory path is not yet known.
     */
    @Nullable
    public FileHelper getLogFile() {
        String teemoDir = StoragePaths.PrefsLocator.teemoDir;
        if (teemoDir == null) {
            return null;

        }
        final String fileName = config.appKey + ".log";
        return new FileHelper(new File(teemoDir), fileName);
    }

    /**
     * Lazily creates one bus per context; synchronized so two concurrent first calls cannot each
     * create one.
     */
    @WorkerThread
    public synchronized EventBus getEventBus() {
        if (eventBus == null) {
            eventBus = new EventBus();
        }
        return eventBus;
    }

    public PageTracker getRemoteConfig() {
        return remoteConfig;
    }

    /**
     * Unlike the other file getters this never returns null, because Context.getDir creates the
     * private directory when it is missing.
     */
    @NonNull
    public FileHelper getPrefsFile() {
        File teemoDir = appContext.getDir(StoragePaths.APP_DIR_NAME, Context.MODE_PRIVATE);
        return new FileHelper(teemoDir, "TeemoPrefs.mo");
    }

    public String getRsaKey() {
        return config.rsaKey;
    }

    /**
     * Fixed protocol version, independent of any configuration.
     */
    public byte getProtocolVersion() {
        return 5;
    }

    /**
     * Same null rule as getLogFile, but with a fixed file name that does not depend on the app
     * key.
     */
    @Nullable
    public FileHelper getSharePrefsFile() {
        String teemoDir = StoragePaths.PrefsLocator.teemoDir;
        if (teemoDir == null) {
            return null;
        }
        return new FileHelper(new File(teemoDir), "SharePrefs.mo");
    }

    @NonNull
    public StorageManager getStateManager() {
        return stateManager;
    }

    public String getUploadUrl() {
        return config.uploadUrl;
    }

    public boolean isEnabled() {
        return config.enabled;
    }

    /**
     * mode is null when there are no overrides or no mode entry, so both mode checks then return
     * false.
     */
    public boolean isImmediateDebug() {
        return "immediate_debug".equals(config.mode);
    }

    public boolean isGdprEnabled() {
        return gdprEnabled;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * Switchers not limited to cloud control are answered by switcherManager. Cloud-only ones are
     * read from memoryStore, with APP_LIST and LOCATION as the only handled cases; any other
     * cloud-only switcher reports off.
     */
    public boolean isSwitchOn(Switcher switcher) {
        if (!switcher.isCloudControlOnly()) {
            return switcherManager.isSwitcherEnabled(switcher);
        }
        if (switcher == Switcher.APP_LIST) {
            return getMemoryStore().isAppListEnabled();
        } else if (switcher == Switcher.LOCATION) {
            return getMemoryStore().isLocationEnabled();
        }

        return false;
    }

    public boolean isLegacyMode() {
        return false;
    }

    public boolean isInternalTest() {
        return "internal_test".equals(config.mode);
    }

    /**
     * Uses HashMap.put, so registering the same command again replaces the earlier handler.
     */
    @NonNull
    public void registerHandler(String command, CommandHandler handler) {
        handlers.put(command, handler);
    }

    public void setSwitchers(boolean enabled, Switcher... switchers) {
        switcherManager.disableSwitchersAsync(enabled, switchers);
    }

    public void setSwitchersAsync(boolean enabled, Switcher... switchers) {
        switcherManager.enableSwitchersAsync(enabled, switchers);
    }

    /**
     * Marks the config, which loads keys and URLs, then the storage manager, then the switcher
     * manager.
     */
    @Override
    public void markInitialized() {
        config.markInitialized();
        stateManager.markInitialized();
        switcherManager.markInitialized();
    }

    /**
     * All three parts must report ready; the config does so only when its required values were
     * loaded.
     */
    @Override
    public boolean isInitialized() {
        return config.isInitialized() && stateManager.isInitialized() && switcherManager.isInitialized();
    }

    /**
     * Looks the handler up by the exact command string and yields null when none was registered.
     */
    @NonNull
    public Bundle handleCommand(AnalyticsContext context, @NonNull String command, @Nullable String keyPrefix, @Nullable Bundle extras) {
        CommandHandler commandHandler = handlers.get(command);
        return commandHandler == null ? null : commandHandler.handle(context, command, keyPrefix, extras);
    }

    public String getAbAesKey() {
        return config.abAesKey;
    }

    public byte getAbAesVersion() {
        return config.abAesVersion;
    }

    public String getAbUrl() {
        return config.abUrl;
    }

    public Application.ActivityLifecycleCallbacks getLifecycleCallbacks() {
        return lifecycleCallbacks;
    }

    public TreeVisitor<EventHolder<ActivityPageInfo>> getSecondaryQueue() {
        return secondaryQueue;
    }

    public Converter<Activity, ActivityPageInfo> getActivityHandler() {
        return activityHandler;
    }

    public TreeVisitor<EventHolder<ActivityPageInfo>> getPrimaryQueue() {
        return primaryQueue;
    }

    public String getAppKey() {
        return config.appKey;
    }

    public String getAppPassword() {
        return config.appPassword;
    }

    /**
     * Same directory and null rule as getLogFile; key abc gives abc.mo.
     */
    @Nullable
    public FileHelper getDataFile() {
        String teemoDir = StoragePaths.PrefsLocator.teemoDir;
        if (teemoDir == null) {
            return null;

        }
        final String fileName = config.appKey + ".mo";
        return new FileHelper(new File(teemoDir), fileName);
    }

    public PageValueReader getPrefStore() {
        return prefStore;
    }

    /**
     * The stored template receives the app key through String.format, e.g. a template ending in
     * app_key=%s with key abc ends in app_key=abc; a null or empty template gives an empty string.
     */
    public String getCloudControlUrl() {
        return config.cloudControlUrl != null && config.cloudControlUrl.length() != 0 ? String.format(config.cloudControlUrl, getAppKey()) : "";
    }

    public Context getAppContext() {
        return appContext;
    }

    /** Short form of {@link #getAppContext()}. */
    public Context getContext() {
        return appContext;
    }

    /**
     * Delegates the check to DeviceInfo with the application context.
     */
    public boolean isMainProcess() {
        return com.renvozo.library.gid.base.DeviceInfo.isMainProcess(appContext);
    }

    public SwitchConfigProvider getMemoryStore() {
        return memoryStore;
    }

    /**
     * Same formatting and empty-string rule as getCloudControlUrl.
     */
    public String getEmergencyControlUrl() {
        return config.emergencyControlUrl != null && config.emergencyControlUrl.length() != 0 ? String.format(config.emergencyControlUrl, getAppKey()) : "";
    }

    public short getEtVersion() {
        return config.etVersion;
    }

    public interface CommandHandler {
        Bundle handle(AnalyticsContext context, @NonNull String command, @Nullable String keyPrefix, @Nullable Bundle extras);
    }

    public interface InitCallback {
        void onInit(AnalyticsContext context);
    }

    /**
     * Groups four listener registries, each an anonymous subclass of ObserverRegistryImpl, created
     * together when the bus is first requested.
     */
    public static class EventBus {
        private final ObserverRegistry<LifecycleListener> startListeners = new ObserverRegistryImpl<LifecycleListener>() {
        };
        private final ObserverRegistry<IntListener> stopListeners = new ObserverRegistryImpl<IntListener>() {
        };
        private final ObserverRegistry<ChangeRegistrar> processListeners = new ObserverRegistryImpl<ChangeRegistrar>() {
        };
        private final ObserverRegistry<SwitcherManager.SwitcherListener> switchListeners = new ObserverRegistryImpl<SwitcherManager.SwitcherListener>() {
        };

        /**
         * Skips all work when no process listener is registered. Otherwise it wraps the current
         * process id as a string, e.g. pid 1234 gives "1234", and passes it to the registry's
         * proxy.
         */
        private void notifyProcessStarted() {
            if (processListeners.getObserverCount() > 0) {
                EventHolder changeEvent = new EventHolder<>(String.valueOf(android.os.Process.myPid()));
                processListeners.getProxy().registerCallback(changeEvent);
            }
        }

        public void addStartListener(LifecycleListener listener) {
            startListeners.addObserver(listener);
        }

        /**
         * Hands the whole start registry to the given Observable through attach, instead of adding
         * one listener.
         */
        public void bindStartListeners(Observable<LifecycleListener> listener) {
            listener.attach(startListeners);
        }

        public void addStopListener(IntListener listener) {
            stopListeners.addObserver(listener);
        }

        /**
         * Same as bindStartListeners, but for the stop registry.
         */
        public void bindStopListeners(Observable<IntListener> listener) {
            listener.attach(stopListeners);
        }

        public void addProcessListener(ChangeRegistrar listener) {
            processListeners.addObserver(listener);
        }

        public void addSwitchListener(SwitcherManager.SwitcherListener listener) {
            switchListeners.addObserver(listener);
        }
    }

    /**
     * Collects constructor inputs; unset references stay null, while cloudEnabled and enabled
     * default to true. build() goes through create(), so it also replaces the static instance and
     * starts initialization.
     */
    public static class ContextBuilder {
        final Context context;
        final ConfigHolder instanceHolder;
        TreeVisitor<EventHolder<ActivityPageInfo>> secondaryQueue;
        Converter<Activity, ActivityPageInfo> activityHandler;
        TreeVisitor<EventHolder<ActivityPageInfo>> primaryQueue;
        boolean cloudEnabled = true;
        boolean enabled = true;
        PageEventSource requestPolicy;
        @Nullable
        PageModels.Callback extraProvider;
        boolean debug;
        InitCallback initCallback;
        Map<String, String> extras;
        PageTracker remoteConfig;

        /**
         * The holder is required because create() stores the new context in it and makes it the
         * static instance.
         */
        public ContextBuilder(Context context, @NonNull ConfigHolder instanceHolder) {
            this.context = context;
            this.instanceHolder = instanceHolder;
        }

        public ContextBuilder setSecondaryQueue(TreeVisitor<EventHolder<ActivityPageInfo>> secondaryQueue) {
            this.secondaryQueue = secondaryQueue;
            return this;
        }

        public ContextBuilder setActivityHandler(Converter<Activity, ActivityPageInfo> activityHandler) {
            this.activityHandler = activityHandler;
            return this;
        }

        public ContextBuilder setPrimaryQueue(TreeVisitor<EventHolder<ActivityPageInfo>> primaryQueue) {
            this.primaryQueue = primaryQueue;
            return this;
        }

        public ContextBuilder setCloudEnabled(boolean cloudEnabled) {
            this.cloudEnabled = cloudEnabled;
            return this;
        }

        public ContextBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public ContextBuilder setRequestPolicy(PageEventSource requestPolicy) {
            this.requestPolicy = requestPolicy;
            return this;
        }

        public ContextBuilder setExtraProvider(@Nullable PageModels.Callback extraProvider) {
            this.extraProvider = extraProvider;
            return this;
        }

        public ContextBuilder setIdProvider(PageModels.PageInfoFactory idProvider) {
            this.idProvider = idProvider;
            return this;
        }

        public ContextBuilder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * Set through setIdProvider and copied by the AnalyticsContext constructor like the other
         * builder fields.
         */
        PageModels.PageInfoFactory idProvider;

        public ContextBuilder setInitCallback(InitCallback initCallback) {
            this.initCallback = initCallback;
            return this;
        }

        public ContextBuilder setRemoteConfig(PageTracker remoteConfig) {
            this.remoteConfig = remoteConfig;
            return this;
        }

        public ContextBuilder setExtras(Map<String, String> extras) {
            this.extras = extras;
            return this;
        }

        public AnalyticsContext build() {
            return AnalyticsContext.create(this);
        }
    }

    /**
     * Inner class so markInitialized can read the outer appContext for resources; every value
     * stays null or zero until markInitialized runs.
     */
    private class ContextConfig implements Initializable {
        /**
         * Builder extras, possibly null; when null, mode is null and values come from resources.
         */
        private final Map<String, String> overrides;

        ContextConfig(Map<String, String> overrides) {
            this.overrides = overrides;
        }

        private String mode = null;
        private String appKey;
        private String appPassword;
        private String rsaKey;
        private short etVersion;
        private String gidRefreshUrl;
        private String uploadUrl;
        private String cloudControlUrl;
        private String emergencyControlUrl;
        private String abUrl;
        private String abAesKey;
        private byte abAesVersion;
        private boolean enabled = true;

        /**
         * Internal-test mode takes every value from the override map. There, the et version entry
         * must parse as a short or parseShort throws, and an absent or empty AES version leaves it
         * at zero. Any other mode reads keys from resources and uses fixed endpoints, or a server
         * system property as the base when it is set.
         */
        @Override
        public void markInitialized() {
            mode = overrides == null ? null : overrides.get("teemo_mode");
            if ("internal_test".equals(mode)) {
                appKey = overrides.get("teemo_app_key");
                appPassword = overrides.get("teemo_app_password");
                rsaKey = overrides.get("teemo_rsa_key");
                etVersion = Short.parseShort(overrides.get("teemo_et_version"));
                gidRefreshUrl = overrides.get("teemo_url_gid_refresh");
                uploadUrl = overrides.get("teemo_url_upload");
                cloudControlUrl = overrides.get("teemo_url_cloud_control");
                emergencyControlUrl = overrides.get("teemo_url_emergency_cloud_control");
                abUrl = overrides.get("teemo_url_ab");
                abAesKey = overrides.get("teemo_ab_aes_key");
                String aesVersionStr = overrides.get("teemo_ab_aes_version");
                if (aesVersionStr != null && aesVersionStr.length() > 0) {
                    abAesVersion = Byte.parseByte(aesVersionStr);
                }
            } else {
                final Resources resources = appContext.getResources();
                appKey = resources.getString(ResourceIds.StringIds.appKey);
                appPassword = resources.getString(ResourceIds.StringIds.appPassword);
                rsaKey = resources.getString(ResourceIds.StringIds.rsaKey);
                etVersion = (short) resources.getInteger(ResourceIds.DimenIds.etVersion);
                // When the property is set, each URL is that base plus a fixed path, and the two
                // control templates keep %s for the app key.
                String server = System.getProperty("pomelo.server");
                gidRefreshUrl = server != null ? server + "/refresh_gid" : "https://gid.stats.example/refresh_gid";
                uploadUrl = server != null ? server + "/plain" : "https://upload.stats.example/plain";
                cloudControlUrl = server != null ? server + "/control?app_key=%s" : "https://upload.stats.example/control?app_key=%s";
                emergencyControlUrl = server != null ? server + "/urgent_control?app_key=%s" : "https://upload.stats.example/urgent_control?app_key=%s";
                abUrl = server != null ? server + "/ab_allot" : "https://ab.stats.example/ab_allot";
                // The AB key and version are optional here: a missing resource is swallowed,
                // leaving the key null and the version zero.
                try {
                    abAesKey = resources.getString(ResourceIds.StringIds.abAesKey);
                    abAesVersion = (byte) resources.getInteger(ResourceIds.DimenIds.abAesVersion);
                } catch (Exception ignored) {
                }
            }
            // The mode is appended to the log line only when one was set.
            AnalyticsLog.infoFormat(TAG, "Start with AppKey: %s%s", appKey, mode == null ? "" : " in mode " + mode);
        }

        // True when every required value is present.
        @Override
        public boolean isInitialized() {
            // etVersion must be positive, so the zero default or a negative parsed value also
            // fails the check.
            return !(TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appPassword) || TextUtils.isEmpty(rsaKey) || etVersion <= 0);
        }
    }
}
