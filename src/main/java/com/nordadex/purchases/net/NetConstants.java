/*
 * Holds the network constants shared by the purchases code: a server-type enum, base URLs for
 * three host groups, and relative endpoint paths. Callers join a base URL with a path to form a
 * request address.
 */
package com.nordadex.purchases.net;

/**
 * Interface fields are implicitly public static final, so any implementing class can use them
 * unqualified.
 */
public interface NetConstants {
    /**
     * Constants take ordinals 0, 1, 2 in declaration order, so reordering them changes any
     * ordinal-based use.
     */
    enum ServerType {
        DEV, PRE, PRO,
    }

    String systemTimePath = "/v1/system/time";
    String subscriberPath = "/v1/subscriber";
    String popupPath = "/v2/popup";
    String popupPreviewPath = "/v2/popup/preview";
    String startPagePath = "/v1/start_page";
    String newSubsPath = "/v1/new_subs";
    String productConfigPath = "/v1/product_config";
    String bannerPath = "/v1/banner";
    String previewPasswordPath = "/v1/preview_pwd";
    String homeConfigPath = "/v1/home_config";
    String manualUnlockPath = "/v1/manual_unlock";
    String advancedSwitchPath = "/v1/advanced_switch";

    String platformName = "Android";

    //**** base api url ****
    String testBaseUrl = "https://api-test.service.example";
    String betaBaseUrl = "https://api-beta.service.example";
    String baseUrl = "https://api.service.example";

    //**** sdk base api url ****
    String betaSdkUrl = "http://sdk.beta.api.service.example";
    String preSdkUrl = "http://sdk.pre.api.service.example";
    String sdkUrl = "https://sdk.api.service.example";


    String submitSubInfoPath = "/subcenter/submit_sub_info";
    String usersPath = "/v1/users";
    String verifyInitUserPath = "/subcenter/verify_init_user";


    //**** marvel base api url ****
    String betaMarvelUrl = "https://marvel.beta.api.service.example";
    String marvelUrl = "https://marvel.api.service.example";

    String submitSkuInfoPath = "/subcenter/submit_sku_info";
    String androidRevokePath = "/subcenter/android_revoke";
    String androidRefundPath = "/subcenter/android_refund";

    String orderRevokePath = "/v1/order/android/revoke";
    String orderRefundPath = "/v1/order/android/refund";

    String discountSkuPath = "/v1/campaign/discount/sku";
    String discountStatisticPath = "/v1/campaign/discount/statistic";

    /**
     * This has the same value as subscriberPath, but the two are separate constants, so editing
     * one leaves the other unchanged.
     */
    String subscriberRecordPath = "/v1/subscriber";
    String skuPath = "/v1/sku";
    String teamEntitlementPath = "/v1/teamEntitlement";
    String orderPath = "/v1/order";
    String googleReceiptPath = "/v1/order/googlereceipt";
    String orderRestorePath = "/v1/order/restore";
    String sdkEventPath = "/v1/sdk/event";
}
