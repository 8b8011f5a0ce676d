/*
 * Holds the process-wide request context for the purchase layer. This covers app configuration set
 * through updateConfig, device and locale values derived on first read and cached in fields, and a
 * server time and time offset kept both in memory and in preferences. Getters that derive a value
 * derive it again on every call while the cached result is empty. The remote-time fields use -1 to
 * mean not yet loaded, so the first read pulls from preferences and each setter writes to both
 * places. The single instance is created lazily under a class lock.
 */
package com.nordadex.purchases.net;

import android.os.Build;
import android.text.TextUtils;

import app.billing.PrefsHelper;
import app.util.AppContext;
import app.util.DeviceInfo;

import java.util.Locale;

public class PurchaseContext {
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    private static PurchaseContext instance;

    private String appId;
    private String userId;
    private String saasId;
    private String channel = "";
    private String country;
    private String languageTag;
    private String localeTag;
    private String simCount;
    private String clientVersion = "";
    private String buildNumber = "";
    private String appKey = "";
    private String versionName = "";
    private String appName = "";
    public boolean enabled = false;

    private static final String SAAS_ID_PREFIX = "SaaSID:";

    /**
     * -1 means not yet read; after a load from preferences the field holds the stored value, or 0
     * when none was stored.
     */
    private long remoteTimeOffset = -1;
    private final String REMOTE_TIME_OFFSET_KEY = "remote_time_offset";

    private long remoteTimeValue = -1;
    private final String REMOTE_TIME_KEY = "remote_time";

    public String getBuildNumber() {
        return buildNumber;
    }

    public String getAppKey() {
        return appKey;
    }

    private PurchaseContext() {

    }

    /**
     * Double-checked creation: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads from both constructing one.
     */
    public static PurchaseContext getInstance() {
        if (instance == null) {
            synchronized (PurchaseContext.class) {
                if (instance == null) {
                    instance = new PurchaseContext();
                }
            }
        }
        return instance;
    }

    /**
     * Passes "" for the other fields, which updateConfig treats as keeping the current value, so
     * only appId, appName and userId can change.
     */
    public void configure(String appId, String appName, String userId) {
        updateConfig(appId, appName, "", userId, "", "", "");
    }

    public void updateConfig(String appId, String appName, String appKey, String userId
            , String channel, String clientVersion, String buildNumber) {
        // appId is always replaced, even by null. An empty userId is swapped for the id cached in
        // preferences, which setUserId keeps up to date.
        this.appId = appId;
        this.userId = userId;
        if (TextUtils.isEmpty(userId)) {
            this.userId = PrefsHelper.getCacheRandomId();
        }
        // These fields change only when the new value is non-empty, so a later call with blanks
        // keeps the earlier values.
        if(!TextUtils.isEmpty(appKey)){
            this.appKey = appKey;
        }
        if (!TextUtils.isEmpty(channel)) {
            this.channel = channel;
        }
        if (!TextUtils.isEmpty(clientVersion)) {
            this.clientVersion = clientVersion;
        }
        if (!TextUtils.isEmpty(buildNumber)) {
            this.buildNumber = buildNumber;
        }
        if (!TextUtils.isEmpty(appName)) {
            this.appName = appName;
        }
    }

    public String getAppId() {
        // Only a null appId is turned into "", so callers never receive null from this getter.
        if (TextUtils.isEmpty(this.appId) && this.appId == null) {
            this.appId = "";
        }
        return this.appId;
    }

    /**
     * Returns 0 on any parse failure: "" and "abc" give 0, while "1024" gives 1024.
     */
    public int getAppIdInt() {
        int appId = 0;
        try {
            appId = Integer.parseInt(getAppId());
        } catch (Exception ignored) {
        }
        return appId;
    }

    public String getLocaleTag() {
        // Built once and then cached, so locale changes after the first call are not picked up.
        if (TextUtils.isEmpty(localeTag)) {
            localeTag = buildLocaleTag();
        }
        return localeTag;
    }

    public String getAppName(){
        return appName;
    }

    public String getUserId() {
        return userId;
    }

    public String getSimCount(){
        if (TextUtils.isEmpty(simCount)){
            // The value comes from DeviceInfo.getVersionCode. A result of 0 is stored as "", which
            // is empty, so the lookup repeats on each call until it returns a non-zero number.
            int simCountInt = DeviceInfo.getVersionCode(AppContext.getContext());
            if (simCountInt == 0 ){
                simCount = "";
            }else {
                simCount = "" + simCountInt;
            }
        }
        return simCount;
    }

    public String getVersionName(){
        if (TextUtils.isEmpty(versionName)){
            // Filled from DeviceInfo.getAppPackageName. A null result becomes "" and is therefore
            // fetched again on the next call.
            versionName = DeviceInfo.getAppPackageName(AppContext.getContext());
            if (versionName == null){
                versionName = "";
            }
        }
        return versionName;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public String getCountry() {
        // An empty country from the default locale leaves the field empty, so it is read again on
        // the next call.
        if (TextUtils.isEmpty(country)) {
            country = getDefaultLocale().getCountry();
        }
        return country;
    }

    public String getLanguageTag() {
        if (TextUtils.isEmpty(languageTag)) {
            // Same tag format as getLocaleTag, for example "en-US", but cached in its own field.
            languageTag = buildLocaleTag();
            if (TextUtils.isEmpty(languageTag)) {
                languageTag = "";
            }
        }
        return languageTag;
    }

    public String getChannel() {
        return channel;
    }

    public long getRemoteTime() {
        // A cached value, including 0, is returned at once. When preferences are unavailable the
        // field stays -1 and -1 is returned, so callers must handle -1 as well as 0.
        if (remoteTimeValue != -1) {
            return remoteTimeValue;
        }
        if (PrefsHelper.getPrefs() != null) {
            remoteTimeValue = PrefsHelper.getPrefs().getLong(REMOTE_TIME_KEY, 0);
        }
        return remoteTimeValue;
    }

    public long getRemoteTimeOffset() {
        // Same caching rule as getRemoteTime: -1 only when preferences could not be read, and 0
        // when nothing was stored.
        if (remoteTimeOffset != -1) {
            return remoteTimeOffset;
        }
        if (PrefsHelper.getPrefs() != null) {
            remoteTimeOffset = PrefsHelper.getPrefs().getLong(REMOTE_TIME_OFFSET_KEY, 0);
        }
        return remoteTimeOffset;
    }

    /**
     * Returns DeviceInfo.getSimCountryIso for the app context on every call and caches nothing.
     */
    public String getDeviceId() {
        return DeviceInfo.getSimCountryIso(AppContext.getContext());
    }

    public String getSaasId() {
        // Resolved once and kept for the life of the process, unless the resolved id is empty.
        if (TextUtils.isEmpty(saasId)) {
            saasId = resolveSaasId();
        }
        return saasId;
    }

    /**
     * Persists the id as the cached random id, so a later updateConfig with an empty userId
     * restores it.
     */
    public void setUserId(String userId) {
        this.userId = userId;
        PrefsHelper.setCacheRandomId(userId);
    }

    public void setRemoteTime(long value) {
        // The in-memory value is updated even when preferences are unavailable, in which case it
        // lasts only for this process.
        if (PrefsHelper.getPrefs() != null) {
            PrefsHelper.getPrefs().putLong(REMOTE_TIME_KEY, value);
        }
        remoteTimeValue = value;
    }

    public void setRemoteTimeOffset(long value) {
        if (PrefsHelper.getPrefs() != null) {
            PrefsHelper.getPrefs().putLong(REMOTE_TIME_OFFSET_KEY, value);
        }
        remoteTimeOffset = value;
    }

    // Cached device id, else the Android id, else a newly generated id that is then cached.
    private String resolveSaasId() {
        String id = PrefsHelper.getDeviceId();
        if (TextUtils.isEmpty(id)) {
            id = DeviceInfo.getAndroidId(AppContext.getContext());
            if (TextUtils.isEmpty(id)) {
                // Only a generated UUID is saved; an Android id is returned without being stored,
                // so it is looked up again in each new process.
                id = DeviceInfo.generateUuid();
                PrefsHelper.setDeviceId(id);
            }
        }

        return id;

    }

    private String buildSaasIdTag() {
        return SAAS_ID_PREFIX + DeviceInfo.generateUuid();
    }

    // Builds "language-Script-COUNTRY", leaving out the script when there is none.
    private String buildLocaleTag() {
        Locale locale = getDefaultLocale();
        StringBuffer sb = new StringBuffer();
        sb.append(locale.getLanguage());
        // Locale.getScript exists only from API 21 (Lollipop), so older devices get the tag
        // without a script.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String scriptTag = locale.getScript();
            if (!TextUtils.isEmpty(scriptTag)) {
                sb.append("-").append(scriptTag);
            }
        }
        // The country separator is always appended, so a locale with no country gives "en-", while
        // zh with script Hans and country CN gives "zh-Hans-CN".
        sb.append("-").append(locale.getCountry());
        return sb.toString();
    }

    private Locale getDefaultLocale() {
        return Locale.getDefault();
    }
}
