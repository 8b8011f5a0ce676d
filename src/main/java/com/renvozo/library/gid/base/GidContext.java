/*
 * Builds and holds the single process-wide GID context: the Builder collects the application,
 * logging, network and privacy settings, and the constructor wires the storage manager, switcher
 * manager, event cache, lifecycle listener and device helper before it starts a background
 * initialization thread. Configuration comes from a test config file in "internal_test" mode and
 * from app resources otherwise, and is held in the inner Config. Initialization counts as complete
 * only when Config, the storage manager and the switcher manager all report it. CallbackHub,
 * created lazily, groups the app-lifecycle and loader callbacks that the init runnable notifies
 * with the process id.
 */
package com.renvozo.library.gid.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Process;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.renvozo.library.gdprsdk.GDPRManager;
import com.renvozo.library.gid.base.client.BaseClient;
import com.renvozo.library.analytics.sdk.content.StoragePaths;
import com.renvozo.library.analytics.sdk.content.Switcher;
import com.renvozo.library.analytics.observer.ChangeRegistrar;
import com.renvozo.library.analytics.observer.EventHolder;
import com.renvozo.library.analytics.observer.LifecycleListener;
import com.renvozo.library.gid.base.event.CallbackGroup;
import com.renvozo.library.gid.base.event.CallbackHolder;
import com.renvozo.library.gid.base.event.ProxyCallbackGroup;
import com.renvozo.library.gid.base.model.IntHolder;
import com.renvozo.library.gid.base.file.FileHelper;
import com.renvozo.library.gid.base.lifecycle.ActivityEventListener;
import com.renvozo.library.gid.base.provider.id.IdProvider;
import com.renvozo.library.gid.base.storage.StorageManager;
import com.renvozo.library.gid.base.thread.InitializeTask;
import com.renvozo.library.gid.base.thread.Initializable;
import com.renvozo.library.gidsdk.R;
import com.renvozo.library.gid.config.ConfigFileReader;
import com.renvozo.library.gid.config.Level;
import com.renvozo.library.gid.config.ServerRegion;
import com.renvozo.library.gid2.GidHelper;
import com.renvozo.library.gid2.GidStrategyFactory;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

public class GidContext implements Initializable {

    private static final String TAG = "GidContext";

    /**
     * Assigned by each constructor call, so every build() replaces the instance that getInstance()
     * returns.
     */
    private static GidContext sInstance;
    private final ServerRegion mAppInfo;
    private final boolean mGdprAllowed;
    private final ActivityEventListener<EventHolder<IntHolder>> mEventCache;
    private final StorageManager mLoader;
    private final SwitcherManager mSwitcherManager;
    private Application mContext;
    /**
     * Indexed by PrivacyControl ordinal, so its length must match PrivacyControl.values().
     */
    private boolean[] mPrivacyControls;
    private BaseClient mDeviceHelper;
    private Config mConfig;
    private CallbackHub mCallbacks;

    private GidContext(Builder b) {
        // Published before any other field is set, so code that calls getInstance() from within
        // the constructor sees a partly built object.
        sInstance = this;
        mAppInfo = b.mInfoProvider;
        // The environment level becomes the logcat threshold and ASSERT becomes the buffered-log
        // threshold; LogUtil clamps out-of-range values to ASSERT.
        LogUtil.setLevels(b.mEnvironment.value, Level.ASSERT.value);
        mGdprAllowed = GDPRManager.isInGdpr(b.mApplication);
        mConfig = new Config();
        mConfig.mLogEnabled = b.mLogEnabled;
        mEventCache = new ActivityTaskReporter();
        // The storage manager is created first because the switcher manager below is built on top
        // of it.
        mLoader = new StorageManager(this);
        mContext = b.mApplication;
        mSwitcherManager = new SwitcherManager(mLoader, b.mNetworkEnabled);
        if (b.mPrivacyDefaults != null) {
            // Copied so that later changes to the caller's array do not alter this context's
            // privacy state.
            mPrivacyControls = Arrays.copyOf(b.mPrivacyDefaults, b.mPrivacyDefaults.length);
        } else {
            // When no defaults are given, an array with one slot per PrivacyControl is filled by
            // PrivacyControl's own defaults.
            mPrivacyControls = new boolean[PrivacyControl.values().length];
            PrivacyControl.setDefaultPrivacyControls(mPrivacyControls);
        }
        mContext.registerActivityLifecycleCallbacks(new ActivityLifecycleListener());
        // The device helper must exist before the init runnable is built, because that runnable
        // calls its onReady.
        mDeviceHelper = GidStrategyFactory.create(mContext, this);
        Runnable initRunnable = new Runnable() {
            @Override
            public void run() {
                // Runs on the background thread: the device helper is notified first, then loader
                // callbacks receive the process id through the lazily created CallbackHub.
                mDeviceHelper.onReady(GidContext.this);
                getCallbacks().sendProcessId();
            }
        };
        Thread thread = new Thread(new InitializeTask(this, initRunnable), "");
        thread.start();
    }

    /**
     * 设置是否打印log。
     *
     * @param aLogEnabled true 打印，false 不打印。
     */
    public static void setLogEnabled(final boolean aLogEnabled) {
        // A no-op when no context has been built yet, so the flag set here is lost if called
        // before build().
        GidContext instance = GidContext.getInstance();
        if (instance == null) {
            return;
        }
        instance.mConfig.mLogEnabled = aLogEnabled;
    }

    public static GidContext getInstance() {
        return sInstance;
    }

    public boolean isImmediateDebug() {
        return "immediate_debug".equals(mConfig.mMode);
    }

    public boolean isGdprAllowed() {
        return mGdprAllowed;
    }

    public boolean isMainProcess() {
        return (DeviceInfo.isMainProcess(mContext));
    }

    public boolean isPrivacyControlEnabled(PrivacyControl control) {
        // Indexed by the enum ordinal; the stored flag is returned exactly as set by
        // setPrivacyControl or setAllPrivacyControls.
        return mPrivacyControls[control.ordinal()];
    }

    public boolean isForceRefresh() {
        return mConfig.mForceRefresh;
    }

    /**
     * Check if switcher is enabled.
     *
     * @param switcher switcher
     * @return false if the switcher is cloud control only, otherwise whether it is enabled
     */
    public boolean isSwitcherEnabled(Switcher switcher) {
        // Cloud-only switchers are always reported as disabled here, whatever the switcher manager
        // holds for them.
        if (switcher.isCloudControlOnly()) {
            return false;
        }
        return mSwitcherManager.isEnabled(switcher);
    }

    public boolean isInternalTest() {
        return "internal_test".equals(mConfig.mMode);
    }

    public void setAllPrivacyControls(boolean disabled) {
        Arrays.fill(mPrivacyControls, disabled);
    }

    public void setPrivacyControl(PrivacyControl aControl, boolean disabled) {
        mPrivacyControls[aControl.ordinal()] = disabled;
    }

    /**
     * The sync flag and the switch list are passed unchanged to the switcher manager, which
     * decides how the change is applied.
     */
    public void enableSwitchers(boolean sync, Switcher... switches) {
        mSwitcherManager.postEnable(sync, switches);
    }

    public void disableSwitchers(boolean sync, Switcher... switches) {
        mSwitcherManager.postDisable(sync, switches);
    }

    public void loadTestConfig() {
        // Runs only when the mode is not already "internal_test"; the mode read from the file then
        // overwrites the current one, even when that leaves it null.
        if (mConfig != null && !"internal_test".equals(mConfig.mMode)) {
            LogUtil.logDebug(TAG, "tryLoadTestConfigAfterPermission====");
            final Map<String, String> testConfig = ConfigFileReader.readTestConfig();
            LogUtil.logDebug(TAG, "testConfig size: " + (testConfig == null ? 0 : testConfig.size()));
            //只有 internal_test 模式的config文件才允许修改 gid 的配置
            mConfig.mMode = testConfig == null ? null : testConfig.get("");
            if ("internal_test".equals(mConfig.mMode)) {
                mConfig.mAppKey = testConfig.get("gid_app_key");
                mConfig.mRsaKey = testConfig.get("gid_rsa_key");
                // Parsed outside the try block, so a missing or malformed et version throws out of
                // this method after the app key, RSA key and mode have already been replaced.
                mConfig.mEtVersion = Short.parseShort(testConfig.get("gid_et_version"));
                mConfig.mRefreshUrl = testConfig.get("gid_url_gid_refresh");
                try {
                    // If the timeout is missing or not a number, the exception is logged and the
                    // force-refresh flag below is skipped, keeping its earlier value.
                    mConfig.mRefreshTimeout = Integer.valueOf(testConfig.get("gid_time_out"));
                    mConfig.mForceRefresh = Boolean.valueOf(testConfig.get("gid_refresh_force"));
                } catch (Exception ex) {
                    LogUtil.logError(TAG, ex.toString());
                }
            }
        }
    }

    @Override
    public void markInitialized() {
        // Config loads the keys first, and then the storage and switcher managers are marked in
        // turn.
        mConfig.markInitialized();
        mLoader.markInitialized();
        mSwitcherManager.markInitialized();
    }

    @Override
    public boolean isInitialized() {
        // All three parts must be ready; Config counts as ready only with a non-empty app key, a
        // non-empty RSA key and a positive et version.
        return mConfig.isInitialized() && mLoader.isInitialized() && mSwitcherManager.isInitialized();
    }

    public ActivityEventListener<EventHolder<IntHolder>> getEventCache() {
        return mEventCache;
    }

    /**
     * 获取appkey。
     *
     * @return 返回appkey
     */
    public String getAppKey() {
        return mConfig.mAppKey;
    }

    @Nullable
    public FileHelper getDataFile() {
        String path = ((StoragePaths.ExternalDir) null).getPath();
        if (path == null) {
            return null;
        }
        // String concatenation turns a null app key into the text "null", so the file name is
        // never null.
        String name = mConfig.mAppKey + "";
        return new FileHelper(new File(path), name);
    }

    public Context getContext() {
        return mContext;
    }

    public short getEtVersion() {
        return mConfig.mEtVersion;
    }

    public ServerRegion getAppInfo() {
        return mAppInfo;
    }

    public IdProvider getIdProvider() {
        return GidHelper.getCallback();
    }

    public String getRefreshUrl() {
        return mConfig.mRefreshUrl;
    }

    public int getRefreshTimeout() {
        return mConfig.mRefreshTimeout;
    }

    @Nullable
    public FileHelper getLogFile() {
        String path = ((StoragePaths.ExternalDir) null).getPath();
        if (path == null) {
            return null;
        }
        // The log file shares the app key with the data file and adds a ".log" suffix.
        String name = mConfig.mAppKey + ".log";
        return new FileHelper(new File(path), name);
    }

    /**
     * Synchronized so that the init thread and other callers share one lazily created hub.
     */
    @WorkerThread
    public synchronized CallbackHub getCallbacks() {
        if (mCallbacks == null) {
            mCallbacks = new CallbackHub();
        }
        return mCallbacks;
    }

    @NonNull
    public FileHelper getPrivateDataFile() {
        // Mode 0 is Context.MODE_PRIVATE, so the directory is visible only to this app.
        File dir = mContext.getDir(StoragePaths.PRIVATE_DIR, 0);
        // Falls back to an empty file name when no app info was given to the builder.
        String name = getInstance().getAppInfo() != null ? getInstance().getAppInfo().getGidPrefsFile() : "";
        return new FileHelper(dir, name);
    }

    public String getRsaKey() {
        return mConfig.mRsaKey;
    }

    @Nullable
    public FileHelper getSharedDataFile() {
        String path = ((StoragePaths.ExternalDir) null).getPath();
        if (path == null) {
            return null;
        }
        ServerRegion appInfo = getInstance().getAppInfo();
        // Uses the app info's shared prefs file name, or an empty name when no app info was given.
        return new FileHelper(new File(path), appInfo != null ? appInfo.getSharePrefsFile() : "");
    }

    @NonNull
    public StorageManager getTrackerLoader() {
        return mLoader;
    }

    public boolean isLogEnabled() {
        return mConfig.mLogEnabled;
    }

    public interface InitCallback {
        void onReady(GidContext aContext);
    }

    /**
     * Holds two callback groups: app-lifecycle listeners, which callers can attach to a holder,
     * and loader registrars, which receive the process id once initialization runs.
     */
    public static class CallbackHub {
        private final CallbackGroup<LifecycleListener> mAppCallbacks = new ProxyCallbackGroup<LifecycleListener>() {
        };
        private final CallbackGroup<ChangeRegistrar> mLoaderCallbacks = new ProxyCallbackGroup<ChangeRegistrar>() {
        };

        /**
         * Sends the current process ID to the loader callbacks.
         * 将当前进程ID发送给加载器回调。
         */
        private void sendProcessId() {
            // Skipped when no loader callback is registered, so no event is built for nobody.
            if (0 < mLoaderCallbacks.size()) {
                // The pid is wrapped as a string event and handed to the group's proxy, which
                // stands in for the registered loader callbacks.
                final EventHolder<String> event = new EventHolder<>(String.valueOf(Process.myPid()));
                mLoaderCallbacks.getProxy().registerCallback(event);
            }
        }

        public void addAppCallback(LifecycleListener aCallback) {
            mAppCallbacks.add(aCallback);
        }

        public void attachCallbacks(CallbackHolder<LifecycleListener> aHolder) {
            aHolder.attach(mAppCallbacks);
        }

        public void addLoaderCallback(ChangeRegistrar aCallback) {
            mLoaderCallbacks.add(aCallback);
        }
    }

    /**
     * Defaults are logging on, network on, ERROR log level, no app info and no privacy defaults,
     * which leads to PrivacyControl's own defaults.
     */
    public static class Builder {

        boolean mLogEnabled = true;
        boolean[] mPrivacyDefaults = null;
        Map<String, String> mExtras;
        boolean mNetworkEnabled = true;

        private ServerRegion mInfoProvider;
        private Level mEnvironment = Level.ERROR;
        private Application mApplication;

        public Builder(Application context) {
            mApplication = context;
        }

        public Builder setNetworkEnabled(boolean enabled) {
            mNetworkEnabled = enabled;
            return this;
        }

        public Builder setLoggable(@SuppressWarnings("SameParameterValue") boolean enabled) {
            mLogEnabled = enabled;
            return this;
        }

        public Builder setAppInfo(ServerRegion aInfoProvider) {
            mInfoProvider = aInfoProvider;
            return this;
        }

        /**
         * 设置 Log 等级
         */
        public Builder setEnvironment(Level environment) {
            mEnvironment = environment;
            return this;
        }

        public Builder setPrivacyDefaults(boolean[] aPrivacyDefaults) {
            mPrivacyDefaults = aPrivacyDefaults;
            return this;
        }

        public GidContext build() {
            // Building is not idempotent: each call registers a new lifecycle listener, replaces
            // the singleton and starts a new init thread.
            return new GidContext(this);
        }
    }

    /**
     * Holds the mutable settings read at initialization; the test-config and resource paths fill
     * different subsets of the fields.
     */
    private class Config implements Initializable {
        private String mMode = null;
        private String mAppKey;
        private String mRsaKey;
        private short mEtVersion;
        private int mRefreshTimeout;
        private String mRefreshUrl;
        private boolean mForceRefresh;
        /**
         * The only field set before markInitialized, copied from the builder and changed by
         * setLogEnabled.
         */
        private boolean mLogEnabled = true;

        @Override
        public void markInitialized() {
            final Map<String, String> testConfig = ConfigFileReader.readTestConfig();
            LogUtil.logDebug(TAG, "testConfig size: " + (testConfig == null ? 0 : testConfig.size()));
            //只有 测试环境 的config文件才允许修改 gid 的配置
            mMode = testConfig == null ? null : testConfig.get("");
            if ("internal_test".equals(mMode)) {
                mAppKey = testConfig.get("gid_app_key");
                mRsaKey = testConfig.get("gid_rsa_key");
                mEtVersion = Short.parseShort(testConfig.get("gid_et_version"));
                mRefreshUrl = testConfig.get("gid_url_gid_refresh");
                try {
                    mRefreshTimeout = Integer.valueOf(testConfig.get("gid_time_out"));
                    mForceRefresh = Boolean.valueOf(testConfig.get("gid_refresh_force"));
                } catch (Exception ex) {
                    LogUtil.logError(TAG, ex.toString());
                }
            } else {
                // In the resource path the refresh timeout and force-refresh flag stay at their
                // defaults of 0 and false.
                Resources resources = mContext.getResources();
                mAppKey = resources.getString(R.string.gid_app_key);
                mRsaKey = resources.getString(R.string.gid_rsa_key);
                mEtVersion = (short) resources.getInteger(R.integer.gid_et_version);
                // The refresh URL comes from the app info, or is empty when no app info was given,
                // so the resource path never leaves it null.
                mRefreshUrl = null == mAppInfo ? "" : mAppInfo.getRefreshUrl();
            }

            // The mode suffix is appended only when a mode was read, for example "Start with
            // AppKey: k in mode internal_test".
            LogUtil.logInfoFormat(TAG, "Start with AppKey: %s%s", mAppKey, mMode != null ? " in mode " + mMode : "");
        }

        @Override
        public boolean isInitialized() {
            // An et version of zero or below, such as the default left when the resource holds 0,
            // keeps the whole context uninitialized.
            return !(TextUtils.isEmpty(mAppKey) || TextUtils.isEmpty(mRsaKey) || mEtVersion <= 0);
        }
    }
}
