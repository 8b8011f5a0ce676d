/*
 * Builds request parameters and sends them to fixed server paths through ApiRequestClient.getRaw.
 * Each reply goes to the caller's ResultCallback through a ResponseCallback. Most fetch methods
 * share buildParams, which always sets app_id, version and lang and adds the optional fields only
 * when they carry a real value. fetchPreviewPassword builds its own map with app_id alone. A few
 * methods add one extra key after buildParams returns.
 */
package app.config;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.config.callback.ResultCallback;

import com.nordadex.purchases.net.ApiRequestClient;
import com.nordadex.purchases.net.PurchaseContext;

import java.util.HashMap;
import java.util.Map;

public class ConfigApi {

    private static ConfigApi instance;


    private ConfigApi() {
    }

    private void postRequest(String url, Map<String, Object> params,
                             ResultCallback callback) {
        ApiRequestClient.getInstance().getRaw(url, params,
                new ResponseCallback(this, callback));
    }

    /**
     * Takes effectiveFilter before update, while the public fetch methods list update first.
     * Callers must keep this order when passing arguments through. lang is stored even when null,
     * because HashMap accepts null values.
     */
    private Map<String, Object> buildParams(String countryCode, @Nullable String lang,
                                            @Nullable String phrase, int effectiveFilter, @Nullable String update, int timezoneOffset) {
        //基础参数
        Map<String, Object> params = new HashMap<>();

        params.put("app_id", PurchaseContext.getInstance().getAppId());
        // The version entry comes from PurchaseContext.getSimCount.
        params.put("version", PurchaseContext.getInstance().getSimCount());
        params.put("lang", lang);

        if (!TextUtils.isEmpty(countryCode)) {
            params.put("country_code", countryCode);
        }

        if (!TextUtils.isEmpty(phrase)) {
            params.put("phrase", phrase);
        }

        // Both -1 and 0 mean the filter is left out: a filter of 3 is sent, and 0 or -1 is not.
        if (effectiveFilter != -1 && effectiveFilter != 0) {
            params.put("effective_filter", effectiveFilter);
        }

        if (!TextUtils.isEmpty(update)) {
            params.put("update", update);
        }

        // The offset uses the same -1 and 0 rule. Other negative values are still sent: -480 is
        // included, while -1 is dropped.
        if (timezoneOffset != -1 && timezoneOffset != 0) {
            params.put("timezone_offset", timezoneOffset);
        }

        return params;
    }

    /**
     * Lazy creation without synchronization; the first call should come from one thread.
     */
    public static ConfigApi getInstance() {
        if (instance == null) {
            instance = new ConfigApi();
        }

        return instance;
    }


    /**
     * 获取弹窗信息
     */
    public void fetchPopup(String countryCode, String lang, @Nullable String phrase, @Nullable String update, int effectiveFilter,
                           int timezoneOffset, ResultCallback callback) {
        Map<String, Object> params = buildParams(countryCode, lang, phrase, effectiveFilter, update, timezoneOffset);

        postRequest("/v2/popup", params, callback);
    }

    public void fetchPopupPreview(String rid, String countryCode,
                                  String lang, ResultCallback callback) {

        // Passing null and -1 leaves out phrase, update, effective_filter and timezone_offset. The
        // preview request carries only app_id, version, lang, country_code when it is non-empty,
        // and rid.
        Map<String, Object> params = buildParams(countryCode, lang, null, -1, null, -1);
        params.put("rid", rid);

        postRequest("/v2/popup/preview", params, callback);
    }

    public void fetchProductConfig(String countryCode, String lang, @Nullable String phrase, @Nullable String update, int effectiveFilter,
                                   int timezoneOffset, ResultCallback callback) {
        Map<String, Object> params = buildParams(countryCode, lang, phrase, effectiveFilter, update, timezoneOffset);

        postRequest("/v1/product_config", params, callback);
    }

    public void fetchStartPage(String countryCode, String lang, @Nullable String phrase, @Nullable String update, int effectiveFilter,
                               int timezoneOffset, ResultCallback callback) {
        Map<String, Object> params = buildParams(countryCode, lang, phrase, effectiveFilter, update, timezoneOffset);

        postRequest("/v1/start_page", params, callback);
    }

    public void fetchNewSubscriptions(String countryCode, String lang, @Nullable String phrase, @Nullable String update, int effectiveFilter,
                                      int timezoneOffset, ResultCallback callback) {
        Map<String, Object> params = buildParams(countryCode, lang, phrase, effectiveFilter, update, timezoneOffset);

        postRequest("/v1/new_subs", params, callback);
    }

    public void fetchBanner(String countryCode, String lang, String abcodes,
                            @Nullable String phrase, @Nullable String update, int effectiveFilter,
                            int timezoneOffset, ResultCallback callback) {
        Map<String, Object> params = buildParams(countryCode, lang, phrase, effectiveFilter, update, timezoneOffset);
        // abcodes is put without an emptiness check, so a null value is stored as it is.
        params.put("abcodes", abcodes);

        postRequest("/v1/banner", params, callback);
    }



    public void fetchPreviewPassword(ResultCallback callback) {
        // Does not go through buildParams, so only app_id is sent, with no version or lang.
        Map<String, Object> params = new HashMap<>();
        params.put("app_id", PurchaseContext.getInstance().getAppId());

        postRequest("/v1/preview_pwd", params, callback);
    }


    public void fetchHomeConfig(String countryCode,
                                String lang,
                                @Nullable String phrase,
                                @Nullable String update,
                                int effectiveFilter,
                                int timezoneOffset,
                                ResultCallback callback) {
        Map<String, Object> params =
                buildParams(countryCode, lang, phrase, effectiveFilter, update, timezoneOffset);

        postRequest("/v1/home_config", params, callback);
    }

    /**
     * 获取开关
     */
    public void fetchAdvancedSwitch(String countryCode,
                                    String lang,
                                    @Nullable String key,
                                    @Nullable String update,
                                    ResultCallback callback) {
        // Passing 0 for the filter and the offset leaves both out. key is added only when it is
        // non-empty.
        Map<String, Object> params = buildParams(countryCode, lang, null,0, update, 0);

        if (!TextUtils.isEmpty(key)) {
            params.put("key", key);
        }

        postRequest("/v1/advanced_switch", params, callback);
    }


    /**
     * 手动解锁接口
     */
    public void manualUnlock(ResultCallback callback) {
        // Every optional field is left out. lang is still present with a null value, and gid comes
        // from the current user id, which is empty after PurchaseManager.clearUser.
        Map<String, Object> params = buildParams(null, null, null, 0, null, 0);

        params.put("gid", PurchaseContext.getInstance().getUserId());

        postRequest("/v1/manual_unlock", params, callback);
    }
}
