/*
 * Makes two subscription calls: a GET for the server-configured pro payment and subscription
 * settings, and a POST that sends a store purchase token for verification. Both are enqueued
 * through the ApiManager singleton with the default config and main-thread delivery. Each body
 * sits inside a BlockTrace begin/end pair that is ended in finally.
 */
package com.norsato.pomelo.filters.photo.request.api;

import com.norsato.pomelo.filters.photo.http.entity.HttpResult;
import com.norsato.pomelo.filters.photo.http.entity.SubcribeManageEntity;
import com.norsato.pomelo.filters.photo.request.ApiManager;
import com.norsato.pomelo.filters.photo.request.ResponseCallback;
import com.norsato.pomelo.filters.photo.ui.pro.o0.GoogleSubscriptionInfo;
import com.norsato.pomelo.filters.photo.utils.CountryUtils;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.app.AppUtils;
import com.nordadex.apm.trace.BlockTrace;

public class SubscribeApi {
    protected SubscribeApi() {
    }

    /**
     * 获取后台配置的Pro功能相关的支付、订阅信息
     */
    public void fetchSubscription(ResponseCallback<HttpResult<SubcribeManageEntity>> callback) {
        try {
            BlockTrace.begin(26);
            // Sends the language, the app id and the resolved country code, with "us" as the
            // fallback, so the returned configuration can vary by country.
            ApiManager.getInstance().newGetRequest("/v1/subs")
                    .addParam("lang", "en")
                    .addParam("app_id", "YOUR_APP_ID")
                    .addParam("country_code", CountryUtils.getCountryOrDefault(BaseApplication.getApplication(), "us"))
                    .useDefaultConfig()
                    .runOnMainThread()
                    .enqueue(callback);
        } finally {
            BlockTrace.end(26);
        }
    }

    /**
     * 验证Google Play Billing的Token是否有效
     */
    public void verifyPurchase(String productId, String purchaseToken,ResponseCallback<GoogleSubscriptionInfo> callback) {
        try {
            BlockTrace.begin(27);
            // Uses a full URL built from ApiManager.INTL_BASE_URL instead of a relative path. It
            // identifies the app by package name rather than app id, and passes the product id and
            // purchase token as given.
            ApiManager.getInstance().newPostRequest(ApiManager.INTL_BASE_URL + "/v1/subscription_playstore")
                    .addParam("package_name", AppUtils.getPackageName())
                    .addParam("product_id", productId)
                    .addParam("purchase_token", purchaseToken)
                    .useDefaultConfig()
                    .runOnMainThread()
                    .enqueue(callback);
        } finally {
            BlockTrace.end(27);
        }
    }

}
