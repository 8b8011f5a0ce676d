/*
 * Keeps the stored gid in step with the device. tryUpdate queues update on the gid thread. update
 * first rebroadcasts the stored gid, then compares it with the identifiers stored now and, when a
 * refresh is needed and allowed, posts a request built by GidRequestBuilder and stores and
 * broadcasts the parsed reply. Both public providers answer through getGidInfo, so they read
 * storage on every call. The static fields are shared across the process: sAdsId feeds the next
 * comparison, sLastSent suppresses a repeat of the same JSON, and sUpdating makes a run return
 * when another is in progress.
 */
package com.renvozo.library.gid2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renvozo.library.a.s.page.PageModels;
import com.renvozo.library.analytics.sdk.content.AnalyticsContext;
import com.renvozo.library.gid.base.GidContext;
import com.renvozo.library.gid.base.LogUtil;
import com.renvozo.library.gid.base.permission.PermissionUtils;
import com.renvozo.library.gid.base.provider.callback.ValueSnapshot;
import com.renvozo.library.gid.base.provider.id.IdProvider;
import com.renvozo.library.gid.base.storage.StorageKey;
import com.renvozo.library.gid.base.storage.StorageManager;
import com.renvozo.library.gid.base.thread.GidThreadManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The one entry to the gid for the gid clients and analytics: the stored gid (getCallback /
 * getProvider), the ads id, and tryUpdate, which tells the app the stored gid and refreshes it
 * from the server when it is missing or the device's identifiers changed. Each change is
 * broadcast locally as GidEvents.GID_INFO_CHANGED_EVENT with the info's JSON under the same key.
 */
public final class GidHelper {

    private static final String TAG = "GidHelper";

    /**
     * Ads id from the app. It stays null until setAdsId is called, and until then the stored
     * info's ads id is reused.
     */
    private static volatile String sAdsId;
    /** The info last broadcast in this process. */
    private static volatile String sLastSent;
    private static volatile boolean sUpdating;

    private static final Provider PROVIDER = new Provider();

    private GidHelper() {
    }

    public static IdProvider getCallback() {
        return PROVIDER;
    }

    public static PageModels.PageInfoFactory getProvider() {
        return PROVIDER;
    }

    public static void setAdsId(String adsId) {
        sAdsId = adsId;
        // Each new ads id starts an update, so it is compared with the stored info.
        tryUpdate(GidContext.getInstance());
    }

    /** The stored gid info; an empty one before the SDK is built or anything is stored. */
    public static GidInfo getGidInfo() {
        GidContext core = GidContext.getInstance();
        if (core == null) {
            return new GidInfo();
        }
        return GidInfo.decode(core.getTrackerLoader().getValue(StorageKey.GID));
    }

    /** Runs on the gid thread; one update at a time. */
    public static void tryUpdate(@Nullable final GidContext core) {
        if (core == null) {
            return;
        }
        GidThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (sUpdating) {
                    return;
                }
                sUpdating = true;
                try {
                    update(core);
                } finally {
                    // The finally clears the flag even when update throws, so later updates are
                    // not blocked.
                    sUpdating = false;
                }
            }
        });
    }

    private static void update(GidContext core) {
        StorageManager storage = core.getTrackerLoader();
        GidInfo old = GidInfo.decode(storage.getValue(StorageKey.GID));
        // Broadcasting the stored gid first gives listeners a value before any network wait.
        // notifyChanged skips it if this process already sent the same JSON.
        if (!TextUtils.isEmpty(old.getGid())) {
            notifyChanged(core.getContext(), old);
        }
        GidInfo current = currentInfo(storage, old);
        // No request is made when a gid is stored, the identifiers match it and no forced refresh
        // is set. An empty stored gid always goes on to the permission check.
        if (!TextUtils.isEmpty(old.getGid()) && !GidRequestBuilder.isInfoChanged(old, current)
                && !core.isForceRefresh()) {
            return;
        }
        // A refusal ends the update and leaves the stored info as it is.
        if (!PermissionUtils.canRefresh(core, TAG)) {
            return;
        }
        GidRequestBuilder builder = new GidRequestBuilder(core, current, old);
        byte[] request = builder.buildRequestData();
        if (request == null) {
            LogUtil.logError(TAG, "Refresh gid canceled, request data isnull.");
            return;
        }
        // post gives null on a non-200 status or any exception, which ends the update with nothing
        // stored.
        byte[] reply = post(core.getRefreshUrl(), request, core.getRefreshTimeout());
        if (reply == null) {
            return;
        }
        GidInfo info = builder.parseResponse(reply);
        // A reply without a gid is not stored, so an empty gid never replaces the stored info.
        if (info == null || TextUtils.isEmpty(info.getGid())) {
            return;
        }
        // The info is stored before the broadcast, so a listener calling getGidInfo reads the new
        // info.
        storage.putValue(StorageKey.GID, info.encode());
        notifyChanged(core.getContext(), info);
    }

    /** The device's identifiers as stored now, with the ads id set last (or the old one). */
    private static GidInfo currentInfo(StorageManager storage, GidInfo old) {
        GidInfo info = new GidInfo();
        info.imei = storage.getValue(StorageKey.DEVICE_IMEI);
        info.iccId = storage.getValue(StorageKey.DEVICE_ICC_ID);
        info.androidId = storage.getValue(StorageKey.DEVICE_ANDROID_ID);
        info.guuId = storage.getValue(StorageKey.DEVICE_G_UUID);
        // Once setAdsId has given any non-null value, it is used in place of the stored one.
        info.adsId = sAdsId != null ? sAdsId : old.adsId;
        info.oaid = storage.getValue(StorageKey.DEVICE_ID_OAID);
        return info;
    }

    private static void notifyChanged(Context context, GidInfo info) {
        String json = info.encode();
        // Equality is on the encoded JSON, so repeated updates with the same info broadcast once.
        // The field is static and not persisted, so a new process broadcasts again.
        if (json.equals(sLastSent)) {
            return;
        }
        sLastSent = json;
        Intent intent = new Intent(GidEvents.GID_INFO_CHANGED_EVENT);
        intent.putExtra(GidEvents.GID_INFO_CHANGED_EVENT, json);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        LogUtil.logInfoFormat(TAG, "Gid info changed:%s", json);
    }

    @Nullable
    private static byte[] post(String url, byte[] body, int timeout) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // A timeout of zero or less leaves HttpURLConnection's default timeouts in place.
            if (timeout > 0) {
                connection.setConnectTimeout(timeout);
                connection.setReadTimeout(timeout);
            }
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            // getResponseCode waits for the server's reply. Any status other than 200 is logged
            // and gives null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogUtil.logError(TAG, "Refresh gid http code:" + connection.getResponseCode());
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream result = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    result.write(buffer, 0, n);
                }
                return result.toByteArray();
            }
        } catch (Exception e) {
            LogUtil.logError(TAG, "Refresh gid failed:" + e);
            return null;
        } finally {
            // disconnect runs on every path, including after an exception, as long as the
            // connection was opened.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static class Provider implements IdProvider, PageModels.PageInfoFactory {
        @Override
        public ValueSnapshot getState(boolean mainProcess) {
            // Both interfaces are answered with the same freshly read GidInfo, and the arguments
            // are ignored.
            return getGidInfo();
        }

        @Override
        public PageModels.PageInfo create(AnalyticsContext analyticsContext, boolean resume) {
            return getGidInfo();
        }
    }
}
