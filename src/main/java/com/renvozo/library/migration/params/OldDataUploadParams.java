/*
 * Holds the fixed settings for one legacy-data upload. The fields are assigned once in the
 * constructor, except the last upload time and the uid, which are read on demand from an
 * OldDataStore built from this object. upload passes the object to an OldDataUploadTask, and
 * shouldSkipUpload asks that task class whether an upload is needed. The public key constants are
 * shared with ParamsMigrator, which reads the same names from old preferences and files.
 */
package com.renvozo.library.migration.params;

import android.content.Context;

import androidx.annotation.WorkerThread;

import com.renvozo.library.analytics.sdk.content.AnalyticsContext;
import com.renvozo.library.core.migration.upload.data.store.OldDataStore;
import com.renvozo.library.core.migration.upload.task.OldDataUploadTask;
import com.renvozo.library.a.s.http.HttpClient;
import com.renvozo.library.analytics.storage.StorageManager;

/**
 * 旧数据补传参数类。
 */
public class OldDataUploadParams
{
    /**
     * The same key is read by ParamsMigrator when it moves the old upload time and by
     * getLastUploadTime through the store.
     */
    public static final String LAST_UPLOAD_DATA_TIME_KEY = "last_upload_data_time";
    public static final String STATIC_IMEI_KEY = "static_imei";
    public static final String STATIC_ICCID_KEY = "static_iccid";
    public static final String STATIC_ANDROID_ID_KEY = "static_android_id";
    public static final String STATIC_ADVERTISING_ID_KEY = "static_advertising_id";

    private final Context context;
    private final String appId;
    private final int sdkType;
    private final String clientId;
    private final String cipherKey;
    private final int keyVersion;
    private final String deviceId;
    private final boolean testServer;
    private final boolean networkEnabled;
    private final HttpClient deviceInfo;
    private static final String UID_KEY = "uid";
    private final OldDataStore store;

    public OldDataUploadParams(
            Context context,
            String appId,
            String deviceId,
            String clientId,
            int sdkType,
            boolean networkEnabled,
            boolean testServer,
            HttpClient deviceInfo,
            String cipherKey,
            int keyVersion
    ) {
        this.context = context;
        this.appId = appId;
        this.deviceId = deviceId;
        this.clientId = clientId;
        this.sdkType = sdkType;
        this.networkEnabled = networkEnabled;
        this.testServer = testServer;
        this.deviceInfo = deviceInfo;
        this.cipherKey = cipherKey;
        this.keyVersion = keyVersion;
        // The store is created after every field is assigned, so the object passed to OldDataStore
        // is fully populated.
        this.store = new OldDataStore(this);
    }

    /**
     * The context is used only to build storage for the check. No instance of this class is
     * needed.
     */
    public static boolean shouldSkipUpload(AnalyticsContext ctx) {
        // A new StorageManager is built for each check.
        return OldDataUploadTask.shouldSkipUpload(new StorageManager(ctx));
    }

    public Context getContext() {
        return this.context;
    }

    public String getAppId() {
        return this.appId;
    }

    public int getSdkType() {
        return this.sdkType;
    }

    public String getCipherKey() {
        return this.cipherKey;
    }

    public int getKeyVersion() {
        return this.keyVersion;
    }

    public long getLastUploadTime() {
        // This defaults to 0 when the store has no value, unlike the -1 "no value" marker in
        // ParamsMigrator.
        return this.store.getLong(LAST_UPLOAD_DATA_TIME_KEY, 0L);
    }

    public HttpClient getDeviceInfo() {
        return this.deviceInfo;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getClientId() {
        return this.clientId;
    }

    public String getUid() {
        // When the store lacks "uid", the default comes from ParamsDefaults.DEFAULT_UID.
        return this.store.getString(UID_KEY, ParamsDefaults.DEFAULT_UID);
    }

    public String getUploadUrl() {
        String server = System.getProperty("pomelo.server");
        if (server != null) {
            return server + "/plain";
        } else if (this.testServer) {
            return "http://staging.collector.example/plain";
        } else {
            return "https://collector.example/plain";
        }
    }

    /**
     * This always returns false, so uploads built from these params are sent uncompressed.
     */
    public boolean isCompressed() {
        return false;
    }

    public boolean isNetworkEnabled() {
        return this.networkEnabled;
    }

    @WorkerThread
    public void upload() {
        // Each call creates a new task, so calling upload twice runs two tasks.
        new OldDataUploadTask(this).execute();
    }
}
