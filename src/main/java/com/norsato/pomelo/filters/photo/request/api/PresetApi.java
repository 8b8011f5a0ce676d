/*
 * Builds the preset network calls: the category list, the category contents, one preset's detail,
 * and posting a preset for sharing. Each method gets a request builder from the ApiManager
 * singleton and adds fixed and caller-supplied parameters. It then applies the default config and
 * main-thread delivery and enqueues the request with the caller's callback. Results therefore
 * arrive through the callback rather than as return values. Every body sits inside a BlockTrace
 * begin/end pair with one id, and the end call is in a finally block, so it runs even if building
 * the request throws.
 */
package com.norsato.pomelo.filters.photo.request.api;

import com.norsato.pomelo.filters.photo.http.entity.HttpResult;
import com.norsato.pomelo.filters.photo.http.entity.preset.PresetCategoryEntity;
import com.norsato.pomelo.filters.photo.http.entity.preset.PresetMarketEntity;
import com.norsato.pomelo.filters.photo.request.ApiManager;
import com.norsato.pomelo.filters.photo.request.ResponseCallback;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset.PresetConverter;
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset.PresetShareInfo;
import com.norsato.pomelo.filters.photo.utils.CountryUtils;
import com.norsato.pomelo.filters.photo.utils.JsonUtils;
import com.renvozo.library.application.BaseApplication;
import com.nordadex.apm.trace.BlockTrace;

import java.util.List;

public class PresetApi {
    /**
     * Protected, so only this package and subclasses can construct it with new.
     */
    protected PresetApi() {
    }

    /**
     * 获取特效功能(Preset相关)的所有分类
     */
    public void loadCategories(String update, ResponseCallback<HttpResult<List<PresetCategoryEntity>>> callback) {
        try {
            BlockTrace.begin(19);
            // The country code is resolved on each call from the application context, with "us"
            // passed as the fallback, and the update value goes through unchanged. Unlike
            // loadEffectPresets, this request also sends a lang parameter.
            ApiManager.getInstance().newGetRequest("/v1/category_preset")
                    .addParam("app_id", "YOUR_APP_ID")
                    .addParam("country_code", CountryUtils.getCountryOrDefault(BaseApplication.getApplication(), "us"))
                    .addParam("update", update)
                    .addParam("version", "3.0.213")
                    .addParam("lang", "en")
                    .useDefaultConfig()
                    .runOnMainThread()
                    .enqueue(callback);
        } finally {
            BlockTrace.end(19);
        }
    }

    /**
     * 获取分类内容
     */
    public void loadEffectPresets(String update,ResponseCallback<HttpResult<List<PresetMarketEntity>>> callback) {
        try {
            BlockTrace.begin(18);
            // Sends the same parameters as loadCategories except lang, to the effect_preset path.
            // The categories and their contents come from two separate calls.
            ApiManager.getInstance().newGetRequest("/v1/effect_preset")
                    .addParam("app_id", "YOUR_APP_ID")
                    .addParam("country_code", CountryUtils.getCountryOrDefault(BaseApplication.getApplication(), "us"))
                    .addParam("update", update)
                    .addParam("version", "3.0.213")
                    .useDefaultConfig()
                    .runOnMainThread()
                    .enqueue(callback);
        } finally {
            BlockTrace.end(18);
        }
    }

    /**
     * 获取指定Preset的详细信息
     *
     * @param presetId Preset的ID
     */
    public void loadPresetDetail(String presetId,ResponseCallback<PresetMarketEntity> callback) {
        try {
            BlockTrace.begin(21);
            // Sends only the app id and the preset id, as m_id, with no country or version. The
            // callback receives a PresetMarketEntity directly, not an HttpResult.
            ApiManager.getInstance().newGetRequest("/v1/preset_detail")
                    .addParam("app_id", "YOUR_APP_ID")
                    .addParam("m_id", presetId)
                    .useDefaultConfig()
                    .runOnMainThread()
                    .enqueue(callback);
        } finally {
            BlockTrace.end(21);
        }
    }

    /**
     * @param effectEntityList  构建Preset的所有EffectEntity
     */
    public void sharePreset(final String presetResId, List<EffectEntity> effectEntityList,ResponseCallback<PresetShareInfo> callback) {
        try {
            BlockTrace.begin(20);
            // A POST request. PresetConverter turns the resource id and the whole effect list into
            // preset data, which is serialized to one JSON string and sent as the single data
            // parameter. Any change to that data's shape changes the request body.
            ApiManager.getInstance().newPostRequest("/v1/preset_share")
                    .addParam("app_id", "YOUR_APP_ID")
                    .addParam("data", JsonUtils.toJson(PresetConverter.buildPresetData(presetResId, effectEntityList)))
                    .useDefaultConfig()
                    .runOnMainThread()
                    .enqueue(callback);
        } finally {
            BlockTrace.end(20);
        }
    }

}
