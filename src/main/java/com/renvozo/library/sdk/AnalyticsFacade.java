/*
 * Static entry points that forward analytics calls to the client returned by getSdkInstance, plus
 * a builder that configures and creates that client. The event methods wrap their arguments in a
 * CustomEvent and hand it to the client's setListener, and most other methods delegate one to one
 * to a client method. ConfigBuilder gathers log levels, flags, callbacks and extra params. Its
 * build method validates them and then calls the private setup. Setup creates a SetupClient in the
 * main process or a DefaultClient in any other process, and gives it to the callbacks holder.
 */
package com.renvozo.library.sdk;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.renvozo.library.analytics.sdk.content.AnalyticsContext;
import com.renvozo.library.analytics.sdk.content.Switcher;
import com.renvozo.library.a.s.logging.AnalyticsLog;
import com.renvozo.library.analytics.observer.intent.ActivityPages.EventParam;
import com.renvozo.library.sdk.base.page.ExtensionPoint;
import com.renvozo.library.cloudcontrol.TeemoControl;

import java.security.InvalidParameterException;
import java.util.HashMap;

public class AnalyticsFacade {

    public static final int FLAG_NONE = 0;

    /**
     * Bit 0x01, the value ActivityPageResolver tests before asking a PageNamed activity for its
     * own name.
     */
    public static final int FLAG_NAME_FROM_INTERFACE = 1;

    /**
     * Bit 0x10, the value ActivityPageResolver tests before reading the PageName annotation.
     */
    public static final int FLAG_ANNOTATION = 1 << 4;

    /**
     * Bit 0x100, the value ActivityPageResolver tests before falling back to the class name.
     */
    public static final int FLAG_CLASS_NAME = 1 << 8;

    /**
     * Sets all three bits: 1 | 16 | 256 = 273. ConfigBuilder starts with this value, so all three
     * name sources are enabled unless setLogFlags replaces it.
     */
    public static final int FLAG_DEFAULT = FLAG_NAME_FROM_INTERFACE | FLAG_ANNOTATION | FLAG_CLASS_NAME;

    private static final String TAG = "Teemo";

    public static final String EVENT_APP_START = "app_start";

    public static final String EVENT_APP_END = "app_end";

    /**
     * 直接使用EventCode 记录事件, 设置更详细的类型
     */
    static public void recordEventWithCode(int eventType, int eventSource, String eventId, long duration, EventParam... params) {
        // Every method here that builds a CustomEvent submits it through setListener. This form
        // passes flag 0 along with an explicit type and source.
        TeemoControl client = getSdkInstance();
        CustomEvent event = new CustomEvent(eventType, eventSource, eventId, duration, 0, params);
        client.setListener(event);
    }

    /**
     * 直接使用EventCode 记录事件, 没有duration 变量
     */
    static public void recordEventWithCodeNoDuration(int eventType, int eventSource, String eventId, EventParam... params) {
        TeemoControl client = getSdkInstance();
        // Same path as recordEventWithCode, with duration fixed at 0.
        CustomEvent event = new CustomEvent(eventType, eventSource, eventId, 0, 0, params);
        client.setListener(event);
    }

    /**
     * 记录一个自定义事件
     *
     * @param eventId 事件ID
     */
    public static void recordEvent(String eventId) {
        // The cast picks the varargs overload and passes a null params array, not an array holding
        // one null element.
        recordEventWithParams(eventId, (EventParam[]) null);
    }

    /**
     * 记录一个带有时长的自定义事件
     *
     * @param eventId  eventId
     * @param duration duration
     */
    public static void recordEventWithDuration(String eventId, long duration) {
        // The bare null reaches the varargs parameter as a null array, so CustomEvent gets no
        // params at all.
        recordEventWithDurationAndParams(eventId, duration, null);
    }

    public static void recordEventWithFlag(String eventId, long duration, int flag, EventParam... params) {
        TeemoControl client = getSdkInstance();
        // Unlike the type-and-source form, this CustomEvent constructor takes only id, duration,
        // flag and params.
        CustomEvent event = new CustomEvent(eventId, duration, flag, params);
        client.setListener(event);
    }

    /**
     * 记录一个带有key-value, 且带有时长的事件
     *
     * @param eventId  事件ID
     * @param duration 事件时长
     * @param key      键
     * @param value    值
     */
    public static void recordEventWithParam(String eventId, long duration, String key, String value) {
        // A null or "" key or value throws InvalidParameterException before anything is recorded.
        // ConfigBuilder.addParam instead ignores such pairs silently.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            throw new InvalidParameterException("Call this method paramKey and paramValue can't with null!");
        }
        recordEventWithDurationAndParams(eventId, duration, new EventParam(key, value));
    }

    /**
     * 记录一个带自定义参数的事件
     *
     * @param eventId  事件ID
     * @param duration 事件时长
     * @param params   自定义的参数列表
     */
    public static void recordEventWithDurationAndParams(String eventId, long duration, EventParam... params) {
        TeemoControl client = getSdkInstance();
        CustomEvent event = new CustomEvent(eventId, duration, 0, params);
        client.setListener(event);
    }

    public static void recordEventWithKeyValue(String eventId, String key, String value) {
        // Same check as recordEventWithParam. With duration 0 this is its no-duration form.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            throw new InvalidParameterException("Call this method paramKey and paramValue can't with null!");
        }
        recordEventWithDurationAndParams(eventId, 0, new EventParam(key, value));
    }

    /**
     * 记录一个带自定义参数的事件
     *
     * @param eventId 事件ID
     * @param params  自定义的参数列表
     */
    public static void recordEventWithParams(String eventId, EventParam... params) {
        TeemoControl client = getSdkInstance();
        CustomEvent event = new CustomEvent(eventId, 0, 0, params);
        client.setListener(event);
    }

    public static void logImmediateEvent(String eventId, EventParam... params) {
        TeemoControl client = getSdkInstance();
        // Goes straight to the client's recordEnd, not through a CustomEvent, so no type, source,
        // duration or flag is attached.
        client.recordEnd(eventId, params);
    }

    public static void logInstantEvent(String eventId, EventParam... params) {
        TeemoControl client = getSdkInstance();
        // Also bypasses CustomEvent, calling the client's recordStart with only the id and params.
        client.recordStart(eventId, params);
    }

    /**
     * @param keys 参数名列表
     */
    public static void removeKeys(String[] keys) {
        TeemoControl client = getSdkInstance();
        client.setTags(keys);
    }

    /**
     * 获取SDK实例对象
     *
     * @return 返回当前SDK单例对象
     */
    static final TeemoControl getSdkInstance() {
        // The methods that forward to the client look it up here on every call and keep no copy.
        // They therefore always use whatever instance BaseClient holds at that moment.
        return BaseClient.getInstance();
    }

    @Nullable
    public static String getSdkName() {
        return getSdkInstance().getDeviceId();
    }

    public static int getSdkVersionCode() {
        // Reads a value from the client at run time. getVersionCode and getVersionName below
        // return fixed literals instead.
        return getSdkInstance().getStatus();
    }

    /**
     * 获取SDK版本号
     */
    public static int getVersionCode() {
        return 392;
    }

    /**
     * 获取SDK版本名称
     */
    public static String getVersionName() {
        return "3.9.2";
    }

    /**
     * 检测SDK是否已经可用
     *
     * @return AnalyticsContext #getInstance() != null
     */
    public static boolean isSdkReady() {
        // Tests only the AnalyticsContext singleton, not the client from getSdkInstance. Code such
        // as ActivityEventWriter dereferences that singleton directly.
        return AnalyticsContext.getInstance() != null;
    }

    public static boolean applySwitcher(Switcher key) {
        TeemoControl client = getSdkInstance();
        return client.isSwitchOn(key);
    }

    public static void flushAll() {
        TeemoControl client = getSdkInstance();
        client.flush();
    }

    public static void trackEvent(String eventId, EventParam... params) {
        TeemoControl client = getSdkInstance();
        // Another path that skips CustomEvent, handing id and params to the client's recordEvent.
        client.recordEvent(eventId, params);
    }

    /**
     * 设置自定义参数
     *
     * @param extraParams 自定义参数
     */
    public static void setExtraInfo(HashMap<String, String> extraParams) {
        TeemoControl stats = getSdkInstance();
        // The map is passed to the client as given.
        stats.setProperties(extraParams);
    }

    /**
     * 设置用户ID
     *
     * @param userId 用户ID
     */
    public static void setUserId(String userId) {
        TeemoControl client = getSdkInstance();
        client.setLegacyKey(userId);
    }

    /**
     * 设置用户账号
     *
     * @param accountId 用户账号
     */
    public static void setAccountId(String accountId) {
        TeemoControl client = getSdkInstance();
        client.setAccountId(accountId);
    }

    /**
     * 设置用户SessionId
     *
     * @param sessionId SessionId
     */
    public static void setSessionId(String sessionId) {
        TeemoControl client = getSdkInstance();
        client.setCustomTag(sessionId);
    }

    /**
     * 设置位置信息
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    public static void setLocation(double latitude, double longitude) {
        TeemoControl client = getSdkInstance();
        client.setLocation(latitude, longitude);
    }

    /**
     * 跟踪API，记录具体的跳转方式
     *
     * @param uri 跳转指向的URI
     */
    public static void trackUri(Uri uri) {
        TeemoControl client = getSdkInstance();
        client.setReferrer(uri);
    }

    /**
     * 设置用户信息
     */
    public static void setUserInfo(String name, String position, String phone, String email) {
        TeemoControl client = getSdkInstance();
        client.setUserInfo(name, position, phone, email);
    }

    /**
     * 设置当前页面的别名
     *
     * @param category 新的外显名称
     */
    public static void setPageAlias(String category) {
        TeemoControl client = getSdkInstance();
        client.setCategory(category);
    }


    /**
     * Stats 配置选项
     * <p>
     * 通过该方法可自定义配置选项
     *
     * @param application 应用上下文对象
     * @return 配置Builder
     */
    public static ConfigBuilder builder(final Application application) {
        return new ConfigBuilder(application);
    }

    public static void setSwitchers(boolean switchOn, Switcher... keys) {
        getSdkInstance().setSwitchers(switchOn, keys);
    }

    /**
     * 打开指定开关
     *
     * @param keys {@link Switcher}
     * @see #disableSwitchers(Switcher...)
     */
    public static void enableSwitchers(Switcher... keys) {
        // Routes through setSwitchersWithFlag, which calls the client's enableSwitchers with true.
        setSwitchersWithFlag(true, keys);
    }

    public static void setSwitchersWithFlag(boolean switchOn, Switcher... keys) {
        getSdkInstance().enableSwitchers(switchOn, keys);
    }


    public static void disableSwitchers(Switcher... keys) {
        setSwitchers(true, keys);
    }

    public static void recordEventWithCodeAndFlag(int eventType, int eventSource, String eventId, long duration, int flag, EventParam... params) {
        TeemoControl client = getSdkInstance();
        // The most general CustomEvent form, where the caller chooses type, source, duration and
        // flag.
        CustomEvent event = new CustomEvent(eventType, eventSource, eventId, duration, flag, params);
        client.setListener(event);
    }

    /**
     * Mutable options used by setup. Each setter returns this so calls can be chained. Defaults
     * are INFO for console logging, DEBUG for file logging, FLAG_DEFAULT flags, both enable
     * switches on, and no formatter, callbacks, handler or extra params.
     */
    public static class ConfigBuilder {

        final Application application;

        Formatter formatter;

        LogLevel consoleLevel = LogLevel.INFO;

        LogLevel fileLevel = LogLevel.DEBUG;

        boolean enabled = true;

        int logFlags = FLAG_DEFAULT;

        /**
         * When this is still null, setup replaces it with a DefaultClientHolder, so setClient
         * always has a target.
         */
        ClientHolder callbacks = null;

        boolean sdkEnabled = true;

        SessionListener extraHandler = null;

        /**
         * Created only by the first valid addParam. It stays null if every pair was empty or none
         * was added.
         */
        HashMap<String, String> extraParams = null;

        ConfigBuilder(Application application) {
            this.application = application;
        }

        /**
         * 添加自定义参数, key 或 value 为空时忽略
         *
         * @param key   自定义key
         * @param value 自定义value
         */
        public ConfigBuilder addParam(String key, String value) {
            // A null or empty key or value is skipped without error. A repeated key overwrites the
            // earlier value, as HashMap.put does.
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                return this;
            }

            if (extraParams == null) {
                extraParams = new HashMap<>();
            }

            extraParams.put(key, value);
            return this;
        }

        public ConfigBuilder setLogFlags(int logFlags) {
            this.logFlags = logFlags;
            return this;
        }

        public ConfigBuilder setEnableAutoTrack(boolean enabled) {
            this.sdkEnabled = enabled;
            return this;
        }

        public ConfigBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        @ExtensionPoint
        public ConfigBuilder setFormatter(@Nullable Formatter formatter) {
            this.formatter = formatter;
            return this;
        }

        public ConfigBuilder setUnused(boolean deviceEnabled) {
            // no op
            return this;
        }

        public ConfigBuilder setConsoleLevel(LogLevel consoleLevel) {
            this.consoleLevel = consoleLevel;
            return this;
        }

        public ConfigBuilder setFileLevel(LogLevel fileLevel) {
            this.fileLevel = fileLevel;
            return this;
        }

        @ExtensionPoint
        public ConfigBuilder setExtraHandler(SessionListener extraHandler) {
            this.extraHandler = extraHandler;
            return this;
        }

        public ConfigBuilder setCallbacks(ClientHolder callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        /**
         * 绑定配置数据, 然后开始进行SDK的设置
         */
        public void build() {
            // Both checks run before setup, so a null application from builder(null), or a null
            // level passed to a setter, fails here instead of inside client construction.
            if (application == null) {
                throw new InvalidParameterException("mApplication isn't null.");
            }
            if (consoleLevel == null || fileLevel == null) {
                throw new InvalidParameterException("LogConsoleLevel and LogFileLevel isn't null.");
            }
            setup(this);
        }

    }

    private static void setup(ConfigBuilder builder) {
        // Start time for the elapsed-time log at the end of setup.
        final long t = System.currentTimeMillis();

        // The process type decides which client class is created below.
        boolean mainProcess = com.renvozo.library.gid.base.DeviceInfo.isMainProcess(builder.application);
        if (builder.callbacks == null) {
            builder.callbacks = new ClientHolder.DefaultClientHolder();
        }
        // Dispatcher installs stats callbacks only on a SetupClient, so a callback set in a
        // non-main process is ignored.
        BaseClient client = mainProcess ? new SetupClient(builder) : new DefaultClient(builder);

        builder.callbacks.setClient(client);
        // Logs the setup duration: a start at 1000 ms and an end at 1012 ms logs 12ms.
        AnalyticsLog.infoFormat(TAG, "TimeElapsed(%s):%sms", "Teemo.setup", System.currentTimeMillis() - t);
    }
}
