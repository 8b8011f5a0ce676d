/*
 * The shared core of both SDK clients. The constructor claims the single process-wide ClientHolder
 * and reads optional XML overrides. It then builds an AnalyticsContext with fixed collectors and
 * page handlers, letting the subclass adjust the builder first and react once it is built. Most
 * public setters write named event or global parameters through EventStoreManager, while page
 * start/end and observer binding go to objects held by the context. getInstance is the static
 * route back to the one client.
 */
package com.renvozo.library.sdk;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Xml;

import androidx.annotation.Nullable;

import com.renvozo.library.analytics.core.provider.ActivityTaskContract;
import com.renvozo.library.analytics.sdk.content.AnalyticsContext;
import com.renvozo.library.analytics.sdk.content.StoragePaths;
import com.renvozo.library.analytics.sdk.content.Switcher;
import com.renvozo.library.analytics.sdk.db.EventContentProvider;
import com.renvozo.library.analytics.sdk.db.EventStoreManager;
import com.renvozo.library.analytics.observer.intent.ActivityPages.EventParam;
import com.renvozo.library.analytics.event.Coordinate;
import com.renvozo.library.a.s.logging.AnalyticsLog;
import com.renvozo.library.a.s.page.PageEventSource;
import com.renvozo.library.a.s.page.PageModels;
import com.renvozo.library.a.s.page.PageTracker;
import com.renvozo.library.sdk.base.page.Placeholder;
import com.renvozo.library.analytics.thread.ThreadDispatcher;
import com.renvozo.library.statistics.core.utils.IoUtils;
import com.renvozo.library.a.s.wifi.EventCollector;
import com.renvozo.library.a.s.wifi.PageCollector;
import com.renvozo.library.cloudcontrol.CrashReporter;
import com.renvozo.library.cloudcontrol.TeemoControl;
import com.renvozo.library.gid2.GidHelper;
import com.renvozo.library.sdk.page.ActivityEventWriter;
import com.renvozo.library.sdk.page.ActivityPageResolver;
import com.renvozo.library.sdk.page.ActivityPageTracker;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

abstract class BaseClient implements TeemoControl, AnalyticsContext.InitCallback {
    private static final String NOT_INIT_MESSAGE = "Please, initialize Teemo by calling 'Teemo.setup(Application).start()' before this invocation!";

    /**
     * Set once by the constructor, or filled by getInstance from the content provider's holder
     * while still null. volatile makes the write visible to other threads.
     */
    private static volatile ClientHolder sInstance;

    final AnalyticsContext analytics;

    BaseClient(AnalyticsFacade.ConfigBuilder config) {
        // A second construction is refused only once a holder already carries a client. The holder
        // is replaced and this client set before the context is built.
        if (sInstance != null && sInstance.getClient() != null) {
            throw new UnsupportedOperationException("Teemo should be initialized for once only.");
        }
        sInstance = config.callbacks;
        sInstance.setClient(this);
        AnalyticsLog.setLevels(config.consoleLevel.level, config.fileLevel.level);
        // Null when no external config exists or it fails to parse, and passed to the builder as
        // is.
        Map<String, String> map = readConfig(config);
        AnalyticsContext.ContextBuilder builder = new AnalyticsContext.ContextBuilder(config.application, config.callbacks);
        builder.setExtras(map);
        builder.setCloudEnabled(config.enabled);
        builder.setInitCallback(this);
        builder.setIdProvider(GidHelper.getProvider());
        builder.setExtraProvider(createSenderListener(config.formatter));
        builder.setRequestPolicy(new EventCollector());
        builder.setRemoteConfig(new PageCollector());
        builder.setActivityHandler(new ActivityPageResolver(config.logFlags));
        builder.setPrimaryQueue(new ActivityEventWriter());
        builder.setSecondaryQueue(new ActivityPageTracker());
        builder.setEnabled(config.sdkEnabled);
        // The subclass hook runs after every default is set, so anything it sets on the builder
        // can override them.
        configureBuilder(builder);
        analytics = builder.build();
        onSdkStarted(analytics);
        // Extra parameters are stored only in setup mode. setProperties needs analytics, so this
        // has to follow build().
        if (config.extraParams != null && isSetupMode()) {
            setProperties(config.extraParams);
        }
        config.application.registerActivityLifecycleCallbacks(analytics.getLifecycleCallbacks());
        // This calls an overridable method from inside the constructor, so a subclass override
        // runs before that subclass's own field initializers.
        setSessionListener(config.extraHandler);
        Thread.setDefaultUncaughtExceptionHandler(new CrashReporter());
    }

    // Reads key/value pairs from AnalyticsConfig.xml in the external directory, if present.
    private static Map<String, String> readConfig(AnalyticsFacade.ConfigBuilder config) {
        final String logDir = StoragePaths.PrefsLocator.externalDir;
        if (logDir == null) {
            return null;
        }
        final String path = logDir + File.separator + "AnalyticsConfig.xml";
        final File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        // Set as soon as the file exists and before parsing, so it stays true even if parsing
        // fails.
        StoragePaths.useVisibleDir = true;
        BufferedInputStream inputStream = null;
        try {
            inputStream = new BufferedInputStream(new FileInputStream(file));
            XmlPullParser xmlPullParser = Xml.newPullParser();
            xmlPullParser.setInput(inputStream, "UTF-8");
            Map<String, String> map = new HashMap<>(16);
            int event = xmlPullParser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                // Each start tag with at least one attribute becomes one entry: its first
                // attribute value is the key and its text the value, e.g. <item name="k">v</item>
                // gives k -> v. A repeated key keeps the last value. nextText throws if such a tag
                // holds child elements.
                if ((event == XmlPullParser.START_TAG) && (xmlPullParser.getAttributeCount() > 0)) {
                    map.put(xmlPullParser.getAttributeValue(0), xmlPullParser.nextText());
                }
                event = xmlPullParser.next();
            }
            return map;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            IoUtils.close(inputStream);
        }
    }

    /**
     * No page callback in the base class; SetupClient supplies one when a formatter is given.
     */
    @Placeholder
    PageModels.Callback createSenderListener(@Nullable Formatter formatter) {
        return null;
    }

    abstract void configureBuilder(AnalyticsContext.ContextBuilder builder);

    /**
     * Runs right after build(), before extras, lifecycle callbacks, session hook and crash handler
     * are set up.
     */
    abstract void onSdkStarted(AnalyticsContext analytics);

    /**
     * Falls back to the holder kept by EventContentProvider when the static field is empty; that
     * holder must be a ClientHolder or the cast throws. Throws UnsupportedOperationException when
     * no holder or no client exists.
     */
    static final TeemoControl getInstance() {
        if (sInstance == null && (EventContentProvider.instance != null)) {
            sInstance = (ClientHolder) EventContentProvider.instance.configHolder;
        }
        if (sInstance == null || sInstance.getClient() == null) {
            throw new UnsupportedOperationException(NOT_INIT_MESSAGE);
        }
        return sInstance.getClient();
    }

    void setSessionListener(SessionListener listener) {
    }

    @Override
    public void setAccountId(String accountId) {
        EventStoreManager.updateEventsParam(analytics.getAppContext(), "ads", accountId);
        GidHelper.setAdsId(accountId);
    }

    @Override
    public int getStatus() {
        // Creates a new id object from the provider on every call, passing the setup-mode flag.
        // getDeviceId does the same and returns its name.
        return analytics.getIdProvider().create(analytics, isSetupMode()).getType();
    }

    @Override
    public void setCategory(String category) {
        EventStoreManager.updateEventsParam(analytics.getAppContext(), "uid", category);
    }

    @Override
    public String getDeviceId() {
        return analytics.getIdProvider().create(analytics, isSetupMode()).getName();
    }

    @Override
    public void recordEvent(final String eventId, final EventParam... params) {
        // Only app_start and app_end with at least one parameter are accepted; anything else
        // returns silently.
        if (params == null || params.length == 0) {
            return;
        }
        if (!"app_start".equals(eventId) && !"app_end".equals(eventId)) {
            return;
        }
        ThreadDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // The URI carries the process id plus ":0" as key and the event id, e.g.
                // key=1234:0&event=app_start.
                Uri uri = Uri.parse(ActivityTaskContract.buildUri(AnalyticsContext.getInstance().getAppContext(), "setAutoEventParams")).buildUpon()
                        .appendQueryParameter("key", android.os.Process.myPid() + ":0")
                        .appendQueryParameter("event", eventId)
                        .build();
                ContentValues values = new ContentValues();
                for (EventParam param : params) {
                    // Entries that are null or have an empty key or value are dropped, and a later
                    // entry with the same key overwrites an earlier one.
                    if (param != null && !TextUtils.isEmpty(param.key) && !TextUtils.isEmpty(param.value)) {
                        values.put(param.key, param.value);
                    }
                }
                ContentResolver contentResolver = AnalyticsContext.getInstance().getAppContext().getContentResolver();
                Uri result = null;
                // Provider errors are swallowed and handled like a null insert result, which is
                // logged below.
                try {
                    result = contentResolver.insert(uri, values);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (result == null) {
                    AnalyticsLog.error("AbsClient", "presetAutoEventParams failed:" + eventId);
                }
            }
        });
    }

    @Override
    public void onInit(AnalyticsContext analytics) {
    }

    @Override
    public void recordStart(String key, EventParam... params) {
        // Ignored when the context holds no page tracker; recordEnd follows the same rule.
        PageTracker remoteConfig = analytics.getRemoteConfig();
        if (remoteConfig == null) {
            return;
        }
        remoteConfig.trackPageStart(key, params);
    }

    @Override
    public void recordEnd(String key, EventParam... params) {
        PageTracker remoteConfig = analytics.getRemoteConfig();
        if (remoteConfig == null) {
            return;
        }
        remoteConfig.trackPageEnd(key, params);
    }

    @Override
    public void setCustomTag(String channel) {
        EventStoreManager.updateEventsParam(analytics.getAppContext(), "channel", channel);
    }

    @Override
    public void setProperties(HashMap<String, String> params) {
        // Null values are stored as "" and null or empty keys are skipped, e.g. {"a": null, "":
        // "x"} stores only a = "". A null map throws from entrySet().
        ContentValues valueMap = new ContentValues();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (value == null) {
                value = "";
            }
            if (!TextUtils.isEmpty(key)) {
                valueMap.put(key, value);
            }
        }
        EventStoreManager.updateGlobalParams(analytics.getAppContext(), valueMap);
    }

    @Override
    public void setListener(CustomEvent event) {
        PageEventSource requestPolicy = analytics.getRequestPolicy();
        if (requestPolicy == null) {
            return;
        }
        requestPolicy.bindObserver(event);
    }

    @Override
    public void setReferrer(Uri uri) {
    }

    @Override
    @Placeholder
    public void setUserInfo(String nickName, String icon, String gender, String userId) {
    }

    @Override
    @Deprecated
    public void setLegacyKey(String ab) {
        EventStoreManager.updateEventsParam(analytics.getAppContext(), "ab", ab);
    }

    @Override
    public void flush() {
        CrashReporter.reportCrash(analytics, null);
    }

    @Override
    public void setLocation(double lat, double lng) {
        String location = Coordinate.format(lat, lng);
        EventStoreManager.updateEventsParam(analytics.getAppContext(), "location", location);
    }

    @Override
    public void setTags(String[] tags) {
        // Deletes the global parameters whose keys are listed in tags.
        EventStoreManager.deleteGlobalParams(analytics.getAppContext(), tags);
    }

    @Override
    @Placeholder
    public void setSwitchers(boolean append, Switcher... switchers) {
    }

    @Override
    @Placeholder
    public void enableSwitchers(boolean allow, Switcher... switchers) {

    }

    @Override
    public boolean isSwitchOn(Switcher switcher) {
        return analytics.isSwitchOn(switcher);
    }

    /**
     * A constant per subclass, read in the constructor and by the id getters.
     */
    protected abstract boolean isSetupMode();
}
