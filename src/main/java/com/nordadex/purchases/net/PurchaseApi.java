/*
 * Builds and sends the purchase, order, entitlement and subscription requests for the billing
 * layer. Each static method assembles a parameter map and hands it to one of two HTTP clients. The
 * /v1 endpoints go through ApiRequestClient with a JsonResponseCallback, and the /subcenter
 * endpoints go through RequestManager with a BaseResponseCallback. Shared values such as the app
 * id, user id and package value are read from the PurchaseContext singleton at call time. init
 * must run first, so that RequestManager holds its configured OkHttp client and interceptor and
 * PurchaseContext holds the app configuration.
 */
package com.nordadex.purchases.net;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.billing.Logger;
import purchase.entitlement.model.EntitlementInfo;
import app.billing.core.network.http.ClientConfigurer;
import app.billing.core.network.http.RequestManager;
import app.billing.core.network.http.interceptor.CommonParamsInterceptor;
import app.billing.core.network.http.request.RequestBuilder;
import app.util.Codec;
import app.billing2.PurchaseVerifier;

import com.google.gson.Gson;
import com.nordadex.purchases.net.data.AWOrderInfo;
import com.nordadex.purchases.net.data.AWRemoteTimeInfo;
import com.nordadex.purchases.net.data.NewResponseSubsInfo;
import com.nordadex.purchases.net.data.NewRevokeInfo;
import com.nordadex.purchases.net.data.OldUserInfo;
import com.nordadex.purchases.net.data.ProductPurchaseState;
import com.nordadex.purchases.net.data.RequestPurchaseInfo;
import com.nordadex.purchases.net.data.ResponseSubInfo;
import com.nordadex.purchases.net.data.RevokeInfo;
import com.nordadex.purchases.net.data.UserInfo;
import com.nordadex.purchases.product.data.Product;
import com.nordadex.purchases.product.data.SubsProduct;
import com.nordadex.purchases.purchase.data.MTGPurchase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class PurchaseApi {
    public static final String TAG = PurchaseVerifier.class.getSimpleName();

    /**
     * All three timeouts are 10 seconds, and CommonParamsInterceptor is added before
     * ClientConfigurer.configure runs. The configurer therefore receives a builder that already
     * has them, and build comes last so every change the configurer makes is included.
     */
    private static OkHttpClient createHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(new CommonParamsInterceptor())
                .writeTimeout(10, TimeUnit.SECONDS);

        ClientConfigurer.configure(builder);
        return builder.build();
    }

    /**
     * Object-valued form of the three purchase keys, used by the ApiRequestClient JSON calls. The
     * packageName entry comes from PurchaseContext.getVersionName, which caches the result of
     * DeviceInfo.getAppPackageName.
     */
    public static Map<String, Object> buildPurchaseMap(MTGPurchase purchase) {
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("packageName", PurchaseContext.getInstance().getVersionName());
        mapParams.put("productId", purchase.getProductId());
        mapParams.put("purchaseToken", purchase.getPurchaseToken());

        return mapParams;
    }


    /**
     * String-valued twin of buildPurchaseMap, used where RequestBuilder.addParams takes a map of
     * strings. The keys in both methods must stay in step.
     */
    public static Map<String, String> buildPurchaseParams(MTGPurchase purchase) {
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("packageName", PurchaseContext.getInstance().getVersionName());
        mapParams.put("productId", purchase.getProductId());
        mapParams.put("purchaseToken", purchase.getPurchaseToken());

        return mapParams;
    }


    /**
     * Sends an empty parameter map; nothing from PurchaseContext is added at this level.
     */
    public static void fetchTeamEntitlement(JsonResponseCallback<EntitlementInfo> callback) {
        HashMap<String, Object> mapParams = new HashMap<>();
        ApiRequestClient.getInstance().postJson(
                "/v1/teamEntitlement",
                mapParams,
                callback
        );
    }

    /**
     * The user id becomes a path segment: id u42 requests /v1/subscriber with sub-path
     * u42/entitlement. The id is whatever PurchaseContext holds, which updateConfig fills from the
     * cached random id when none was given.
     */
    public static void fetchEntitlement(JsonResponseCallback<EntitlementInfo> callback) {
        String userId = PurchaseContext.getInstance().getUserId();
        String subPath = userId + "/entitlement";
        ApiRequestClient.getInstance().getWithSubPath(
                "/v1/subscriber",
                subPath,
                null,
                callback
        );
    }

    public static void fetchSkuList(JsonResponseCallback<EntitlementInfo> callback) {
        HashMap<String, Object> mapParams = new HashMap<>();
        ApiRequestClient.getInstance().postJson(
                "/v1/sku",
                mapParams,
                callback
        );
    }

    /**
     * productType is 2 only when the type string is exactly "subs", and 0 for anything else.
     * productPeriod is the subscription period for a SubsProduct and "" otherwise, so a one-time
     * product sends productType 0 and productPeriod "".
     */
    public static void createOrder(Product product, JsonResponseCallback<AWOrderInfo> callback) {
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("productId", product.getProductId());
        mapParams.put("productType", (product.getProductType().equals("subs") ? 2 : 0));
        mapParams.put("productPeriod", product instanceof SubsProduct ? ((SubsProduct) product).getSubscriptionPeriod() : "");
        ApiRequestClient.getInstance().postJson(
                "/v1/order",
                mapParams,
                callback
        );
    }

    /**
     * Posts to /v1/users with the current user id as the sub-path and no body parameters.
     */
    public static void fetchUser(JsonResponseCallback<UserInfo> callback) {
        ApiRequestClient.getInstance().postJsonWithSubPath(
                "/v1/users",
                PurchaseContext.getInstance().getUserId(),
                null,
                callback
        );
    }

    /**
     * A GET with an empty parameter map.
     */
    public static void fetchRemoteTime(JsonResponseCallback<AWRemoteTimeInfo> callback) {
        HashMap<String, Object> mapParams = new HashMap<>();
        ApiRequestClient.getInstance().get(
                "/v1/system/time",
                mapParams,
                callback
        );
    }

    /**
     * Refund and revoke send the same buildPurchaseMap body and differ only in the endpoint path.
     */
    public static void refundOrder(MTGPurchase purchase, JsonResponseCallback<NewRevokeInfo> callback) {
        ApiRequestClient.getInstance().postJson(
                "/v1/order/android/refund",
                buildPurchaseMap(purchase),
                callback
        );
    }

    public static void revokeOrder(MTGPurchase purchase, JsonResponseCallback<NewRevokeInfo> callback) {
        ApiRequestClient.getInstance().postJson(
                "/v1/order/android/revoke",
                buildPurchaseMap(purchase),
                callback
        );
    }

    /**
     * appId is sent as an int, so Integer.parseInt throws NumberFormatException before any request
     * is made when the stored id is empty or not numeric; getAppIdInt would fall back to 0
     * instead. type is fixed at 1 here, against 0 in verifyGoogleReceipt.
     */
    public static void restoreOrder(String purchaseInfo, JsonResponseCallback<NewResponseSubsInfo> callback) {
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("iapReceipt", purchaseInfo);
        mapParams.put("appId", Integer.parseInt(PurchaseContext.getInstance().getAppId()));
        mapParams.put("type", 1);
        ApiRequestClient.getInstance().postJson(
                "/v1/order/restore",
                mapParams,
                callback
        );
    }

    public static void queryPurchaseHistory(String productId, JsonResponseCallback<ProductPurchaseState> callback) {
        String userId = PurchaseContext.getInstance().getUserId();
        // Without a user id the path cannot be built, so the callback gets failure code "103"
        // synchronously and no request is sent.
        if(TextUtils.isEmpty(userId)){
            callback.onFailure("103","user id is null");
            return;
        }
        // For user u42 and product gold_month, the sub-path is u42/product/gold_month/history
        // under /v1/subscriber.
        String subPath = userId + "/product/" + productId + "/history";
        ApiRequestClient.getInstance().getWithSubPath(
                "/v1/subscriber",
                subPath,
                null,
                callback
        );
    }

    /**
     * Wraps one purchase in a single-element list, so it gets the same JSON-array-plus-Base64
     * encoding as a batch.
     */
    public static String encodePurchase(MTGPurchase purchase) {
        List<MTGPurchase> list = new ArrayList<>();
        list.add(purchase);
        return encodePurchases(list);
    }

    /**
     * Each purchase becomes a RequestPurchaseInfo holding product id, token and order type. The
     * list is serialized to a JSON array with Gson, and that text is Base64-encoded. An empty list
     * still yields the encoding of [].
     */
    public static String encodePurchases(List<MTGPurchase> purchases) {
        List<RequestPurchaseInfo> requestInfo = new ArrayList<>();
        for (MTGPurchase purchase : purchases) {
            Logger.debugTagged(PurchaseVerifier.TAG, " Add to request param  - " + purchase.getProductId());
            // Payment type 1 maps to order type 2, and every other value maps to 0.
            int orderType = purchase.getPaymentType() == 1 ? 2 : 0;
            requestInfo.add(new RequestPurchaseInfo(purchase.getProductId(), purchase.getPurchaseToken(), orderType));
        }
        return Codec.encodeBase64(new Gson().toJson(requestInfo));
    }

    public static void submitSkuInfo(Product product, BaseResponseCallback<ResponseSubInfo> callback) {
        // A null product only logs an error and returns, so the callback is never invoked in that
        // case.
        if (product == null) {
            Logger.errorTagged(TAG, "postProductDetail error:product is null");
            return;
        }
        Map<String, String> params = new HashMap<>();
        boolean isSubs = product.getProductType().equals("subs");
        // purchaseReason is "0" for subscriptions and "1" for every other product type.
        params.put("purchaseReason", isSubs ? "0" : "1");
        params.put("productId", product.getProductId());
        // En dashes are removed without touching the spaces, so "Pro – Monthly" becomes "Pro
        // Monthly" with two spaces.
        params.put("productTitle", product.getTitle().replace("–", ""));
        params.put("productDescription", product.getDescription().replace("–", ""));
        params.put("productPrice", String.valueOf(product.getPrice()));
        params.put("productCurrency", product.getPriceCurrencyCode());
        // Default for non-subscription products; a SubsProduct overwrites it below.
        params.put("periodType", "0");
        if (product instanceof SubsProduct) {
            SubsProduct subProduct = (SubsProduct) product;
            params.put("productPeriod", subProduct.getSubscriptionPeriod());
            params.put("introductoryPrice", String.valueOf(subProduct.getIntroductoryAmountPrice()));
            if (subProduct.getIntroductoryPricePeriod() != null && !subProduct.getIntroductoryPricePeriod().isEmpty()) {
                params.put("introOfferPeriod", subProduct.getIntroductoryPricePeriod());
            }
            int numberOfPeriods = subProduct.getIntroductoryPriceCycles();
            params.put("numberOfPeriods", String.valueOf(numberOfPeriods));
            // periodType is 1 only when the introductory price runs exactly one cycle; 0 cycles
            // and 3 cycles both give 0.
            int periodType = (numberOfPeriods == 1) ? 1 : 0;
            params.put("periodType", String.valueOf(periodType));
            String freeTrialPeriod = subProduct.getFreeTrialPeriod();
            if (freeTrialPeriod != null && !freeTrialPeriod.isEmpty()) {
                params.put("freeTrialPeriod", freeTrialPeriod);
            }
        }

        ((RequestBuilder) RequestManager.getInstance().newRequest("/subcenter/submit_sku_info")).addParams(params).build().enqueue(callback);
    }

    /**
     * Sends a request with no extra parameters to the verify_init_user endpoint.
     */
    public static void verifyInitUser(BaseResponseCallback<OldUserInfo> callback) {
        RequestManager.getInstance().newRequest("/subcenter/verify_init_user").build().enqueue(callback);
    }

    public static void submitSubInfo(String purchase, Product product, BaseResponseCallback<ResponseSubInfo> callback) {
        // Every field starts as "", so a null product still sends all seven parameters, just with
        // empty values.
        String productPrice = "", productCurrency = "", productPeriod = "", offerPeriod = "", payPrice = "";
        if (product != null) {
            // payPrice and productPrice both come from getPrice. For a SubsProduct, offerPeriod is
            // taken from the free trial period, not the introductory period.
            payPrice = String.valueOf(product.getPrice());
            productPrice = String.valueOf(product.getPrice());
            productCurrency = product.getPriceCurrencyCode();
            if (product instanceof SubsProduct) {
                productPeriod = ((SubsProduct) product).getSubscriptionPeriod();
                offerPeriod = ((SubsProduct) product).getFreeTrialPeriod();
            }
        }
        RequestManager.getInstance().newRequest("/subcenter/submit_sub_info")
                .addParam("iapReceipt", purchase)
                .addParam("type", String.valueOf(0))
                .addParam("productPrice", productPrice)
                .addParam("productCurrency", productCurrency)
                .addParam("productPeriod", productPeriod)
                .addParam("offerPeriod", offerPeriod)
                .addParam("payPrice", payPrice)
                .build()
                .enqueue(callback);
    }

    /**
     * transId may be null and is put into the map as is. appId is parsed to an int and throws
     * NumberFormatException on a non-numeric id, as in restoreOrder.
     */
    public static void verifyGoogleReceipt(@Nullable String transId, String purchase, Product product, JsonResponseCallback<NewResponseSubsInfo> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("iapReceipt", purchase);
        params.put("awTransId", transId);
        params.put("appId", Integer.parseInt(PurchaseContext.getInstance().getAppId()));
        if (product != null) {
            // Product fields are added only when a product is given. originPrice and payPrice
            // carry the same getPrice value as strings, while productType is an int.
            params.put("productType", product.getProductType().equals("subs") ? 2 : 0);
            params.put("originPrice", String.valueOf(product.getPrice()));
            params.put("productId", product.getProductId());
            params.put("payCurrency", product.getPriceCurrencyCode());
            params.put("payPrice", String.valueOf(product.getPrice()));
            if (product instanceof SubsProduct) {
                params.put("productPeriod", ((SubsProduct) product).getSubscriptionPeriod());

                SubsProduct subsProduct = (SubsProduct) product;
                // A free trial takes precedence over an introductory offer.
                if (!TextUtils.isEmpty(subsProduct.getFreeTrialPeriod())) {
                    // Free-trial case: paymentMode is 2 and numberOfPeriods is fixed at 1, so
                    // trial P7D sends promotionPeriod P7D and numberOfPeriods 1.
                    params.put("paymentMode", 2);
                    params.put("promotionPeriod", subsProduct.getFreeTrialPeriod());
                    params.put("numberOfPeriods", 1);
                }else if (!TextUtils.isEmpty(subsProduct.getIntroductoryPricePeriod())) {
                    int numberOfPeriods = subsProduct.getIntroductoryPriceCycles();
                    // Introductory case: paymentMode is 1 for a one-cycle offer and 0 otherwise,
                    // so 3 cycles of P1M send paymentMode 0, promotionPeriod P1M and
                    // numberOfPeriods 3. With neither a trial nor an introductory period, none of
                    // these three keys is sent.
                    params.put("paymentMode", numberOfPeriods==1?1:0);
                    if (subsProduct.getIntroductoryPricePeriod() != null && !subsProduct.getIntroductoryPricePeriod().isEmpty()) {
                        params.put("promotionPeriod", subsProduct.getIntroductoryPricePeriod());
                    }
                    params.put("numberOfPeriods", numberOfPeriods);
                }
            }
        }

        // type 0 is added on every call, whatever the product.
        params.put("type", 0);
        ApiRequestClient.getInstance().postJson(
                "/v1/order/googlereceipt",
                params,
                callback
        );
    }

    /**
     * Restore form of submitSubInfo: same endpoint and keys, but type "1", productPrice "0" and
     * every other product field empty.
     */
    public static void submitRestoreSubInfo(String purchase, BaseResponseCallback<ResponseSubInfo> callback) {
        RequestManager.getInstance().newRequest("/subcenter/submit_sub_info")
                .addParam("iapReceipt", purchase)
                .addParam("type", String.valueOf(1))
                .addParam("productPrice", String.valueOf(0))
                .addParam("productCurrency", "")
                .addParam("productPeriod", "")
                .addParam("offerPeriod", "")
                .addParam("payPrice", "")
                .build()
                .enqueue(callback);
    }

    /**
     * The cast to RequestBuilder is used to call addParams with the whole map from
     * buildPurchaseParams. submitRevoke differs only in its path.
     */
    public static void submitRefund(MTGPurchase purchase, BaseResponseCallback<RevokeInfo> callback) {
        ((RequestBuilder) RequestManager.getInstance().newRequest("/subcenter/android_refund")).addParams(buildPurchaseParams(purchase)).build().enqueue(callback);
    }

    public static void submitRevoke(MTGPurchase purchase, BaseResponseCallback<RevokeInfo> callback) {
        ((RequestBuilder) RequestManager.getInstance().newRequest("/subcenter/android_revoke")).addParams(buildPurchaseParams(purchase)).build().enqueue(callback);
    }

    /**
     * Order matters: RequestManager gets the configured client and PurchaseRequestInterceptor,
     * then PurchaseContext is updated, and both steps must come before any /subcenter request.
     * appKey, channel, clientVersion and buildNumber keep their earlier values when passed empty,
     * while appId always replaces the old value.
     */
    public static void init(@NonNull String appId, @NonNull String appName, String appKey, String uid, String channel, String clientVersion, String buildNumber) {
        OkHttpClient httpClient = createHttpClient();
        RequestManager.init(httpClient).setRequestInterceptor(new PurchaseRequestInterceptor());
        PurchaseContext.getInstance().updateConfig(appId, appName, appKey, uid, channel, clientVersion, buildNumber);
    }
}
