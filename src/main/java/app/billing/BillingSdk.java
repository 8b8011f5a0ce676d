/*
 * Starts the billing SDK and keeps the server clock offset. initialize runs its setup steps one
 * after another. It stores the context, hands the app credentials and ids to PurchaseApi, starts
 * an asynchronous server-time request, refreshes the shared purchase reader, and starts user-info
 * updates. It then starts purchase setup and resends pending analytics events. Builder only
 * collects values; nothing happens until its start or init is called. The server-time request and
 * the PurchaseManager setup both finish later, so initialize can return before either is done.
 */
package app.billing;

import android.content.Context;

import androidx.annotation.NonNull;

import billing.analytics.EventTracker;
import app.net.result.ServerResult;
import app.billing2.PurchaseFacade;
import purchase.callback.TracedPurchaseFlowCallback;
import purchase.userinfo.UserInfoManager;
import app.util.AppContext;

import com.nordadex.purchases.net.JsonResponseCallback;
import com.nordadex.purchases.net.PurchaseApi;
import com.nordadex.purchases.net.PurchaseContext;
import com.nordadex.purchases.net.data.AWRemoteTimeInfo;

public class BillingSdk {

    private static final String TAG = BillingSdk.class.getSimpleName();

    /**
     * Returns a Builder holding only the three required values. Every optional field stays null
     * until its setter is called.
     */
    public static Builder builder(@NonNull Context context, @NonNull String appId, @NonNull String appKey) {
        return new Builder(context, appId, appKey);
    }

    /**
     * syncServerTime only sends a request, and PurchaseManager.initialize posts its setup to the
     * main thread. So when this returns, the server time may not be stored yet and purchase calls
     * may still find PurchaseManager unset.
     */
    public static void initialize(Context context, @NonNull String appId, @NonNull String appKey,
                                   String uid, String secretKey, String firebaseId, String appsFlyerId, String adId,
                                   TracedPurchaseFlowCallback listener) {
        // 初始化一些资源，如 App 上下文
        AppContext.setContext(context);

        // 初始化接入业务方数据
        PurchaseApi.init(appId, appKey, secretKey, uid, firebaseId, appsFlyerId, adId);

        // 初始化服务器时间
        syncServerTime();

        // The same reader is later searched by order id in PurchaseManager.acknowledgePurchase and
        // consumePurchase.
        PurchaseFacade.getReader().refresh();

        // 初始化用户更新
        UserInfoManager.getInstance().init();

        // 初始化支付数据
        PurchaseManager.getInstance().initialize(context, listener);

        // 尝试发送之前未上报成功的数据
        EventTracker.getInstance().resendPendingEvents();
    }

    /**
     * Returns true unconditionally. PurchaseManager checks it before each launch, verify and
     * restore call.
     */
    public static boolean isReady() {
        return true;
    }

    /**
     * The result arrives through the callback. On success the time and offset are written to
     * PurchaseContext. On a message callback only an error is logged, and any earlier
     * PurchaseContext values stay as they were.
     */
    public static void syncServerTime() {
        PurchaseApi.fetchRemoteTime(new JsonResponseCallback() {
            @Override
            public void onResult(ServerResult e) {
                // The cast assumes the result is an AWRemoteTimeInfo; any other ServerResult
                // subtype throws ClassCastException here.
                applyRemoteTime((AWRemoteTimeInfo) e);
            }

            @Override
            public void onMessage(String tag, String message) {
                Logger.error("请求服务器时间失败");
            }

            public void applyRemoteTime(AWRemoteTimeInfo remoteTime) {
                // The local clock is cut to whole seconds before subtracting, so remoteTime is
                // used as seconds. For example, local 12,345 ms becomes 12 s, and with a remote
                // value of 10 the offset is 2, which means the local clock reads 2 s ahead.
                long aboutMs = System.currentTimeMillis() / 1000 - remoteTime.remoteTime;
                PurchaseContext.getInstance().setRemoteTime(remoteTime.remoteTime);
                PurchaseContext.getInstance().setRemoteTimeOffset(aboutMs);
            }
        });
    }

    /**
     * Collects the optional user, secret key, Firebase, AppsFlyer and ad ids, and listener. Any
     * field left unset is passed to initialize as null; lang, channel, region and token are kept
     * but not passed on.
     */
    public static class Builder {
        private Context context;
        private String appId;
        private String appKey;
        private String userId;
        private String lang;
        private String channel;
        private String region;
        private String token;
        private TracedPurchaseFlowCallback listener;
        private String secretKey;
        private String firebaseId;
        private String appsFlyerId;
        private String adId;

        public Builder(@NonNull Context context, @NonNull String appId, @NonNull String appKey) {
            this.context = context;
            this.appId = appId;
            this.appKey = appKey;
        }

        /**
         * start and init do the same thing. Calling either one again runs the whole initialize
         * sequence again, including a new purchase setup.
         */
        public void start() {
            initialize(context, appId, appKey, userId, secretKey, firebaseId, appsFlyerId, adId, listener);
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        /**
         * The value reaches initialize as its uid argument and from there goes to
         * PurchaseApi.init.
         */
        public Builder setUserId(String uid) {
            this.userId = uid;
            return this;
        }

        public Builder setLang(String lang) {
            this.lang = lang;
            return this;
        }

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setListener(TracedPurchaseFlowCallback listener) {
            this.listener = listener;
            return this;
        }

        /** The device's global id, used as the user id. */
        public Builder setGid(String gid) {
            return setUserId(gid);
        }

        public Builder setSecretKey(String secretKey) {
            this.secretKey = secretKey;
            return this;
        }

        public Builder setFirebaseId(String firebaseId) {
            this.firebaseId = firebaseId;
            return this;
        }

        public Builder setAppsFlyerId(String appsFlyerId) {
            this.appsFlyerId = appsFlyerId;
            return this;
        }

        public Builder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        /**
         * Writes the same field as setListener, so whichever of the two is called last decides the
         * listener.
         */
        public Builder setCallback(TracedPurchaseFlowCallback listener) {
            return setListener(listener);
        }

        public void init() {
            start();
        }
    }
}
