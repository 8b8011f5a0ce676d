package com.norsato.pomelo.filters.photo.web;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.norsato.pomelo.filters.photo.base.PairConsumer;
import com.norsato.pomelo.filters.photo.base.TripleConsumer;
import com.norsato.pomelo.filters.photo.base.ValueConsumer;
import com.norsato.pomelo.filters.photo.http.exception.HttpException;
import com.norsato.pomelo.filters.photo.request.ApiManager;
import com.norsato.pomelo.filters.photo.request.ResponseCallback;
import com.norsato.pomelo.filters.photo.request.api.PresetApi;
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset.FilterPreset;
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset.NewPresetEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset.PresetShareInfo;
import com.norsato.pomelo.filters.photo.utils.JsonUtils;

import java.lang.reflect.Type;

/**
 * The app's server calls that answer through the app's own callbacks. Written here for the preset
 * jobs (share, import by code); the rest of the class is the shell's.
 */
public class WebRequests {

    /** HTTP status the server gives for a code nothing was shared under. */
    private static final int NOT_FOUND = 404;

    /**
     * Shares the preset's effects. The callback gets the server's code and URL, or null when the
     * request fails.
     */
    public static void sharePreset(NewPresetEntity preset, ValueConsumer<PresetShareInfo> callback) {
        ApiManager.create(PresetApi.class).sharePreset(preset.getName(), preset.getEffectEntities(), new ResponseCallback<PresetShareInfo>() {
            @Override
            public void onNext(PresetShareInfo info) {
                callback.accept(info);
            }

            @Override
            public void onError(Throwable t) {
                callback.accept(null);
            }
        });
    }

    /**
     * Fetches the preset shared under code. The callback gets (status, share URL, preset): status 0
     * when the server answered, the preset being null when nothing was shared under the code; on a
     * failed request the HTTP status, or -1 without one, and nulls.
     */
    public static void fetchSharedPreset(String code, TripleConsumer<Integer, String, FilterPreset> callback) {
        ApiManager.getInstance().newGetRequest("/v1/preset_code")
                .addParam("code", code)
                .useDefaultConfig()
                .runOnCaller()
                .enqueue(new ResponseCallback<SharedPreset>() {
                    @Override
                    public void onNext(SharedPreset shared) {
                        FilterPreset preset = shared == null ? null : JsonUtils.fromJson(shared.data, FilterPreset.class);
                        callback.accept(0, preset == null ? null : shared.url, preset);
                    }

                    @Override
                    public void onError(Throwable t) {
                        int status = t instanceof HttpException ? ((HttpException) t).getCode() : -1;
                        callback.accept(status == NOT_FOUND ? 0 : status, null, null);
                    }
                });
    }

    /**
     * Fetches the list the server keeps under key (GET /v1/<key>, answered as {"code", "msg",
     * "data"}) and hands its data, read as type, to the callback: (0, data) when the server
     * answered; on a failed request the HTTP status, or -1 without one, and null.
     */
    public static <T> void fetchJson(String key, PairConsumer<Integer, T> callback, Type type) {
        ApiManager.getInstance().newGetRequest("/v1/" + key)
                .useDefaultConfig()
                .runOnCaller()
                .enqueue(new ResponseCallback<JsonElement>() {
                    @Override
                    public void onNext(JsonElement answer) {
                        JsonElement data = answer != null && answer.isJsonObject() ? answer.getAsJsonObject().get("data") : null;
                        callback.accept(0, data == null ? null : JsonUtils.getGson().fromJson(data, type));
                    }

                    @Override
                    public void onError(Throwable t) {
                        callback.accept(t instanceof HttpException ? ((HttpException) t).getCode() : -1, null);
                    }
                });
    }

    /** The server's answer for a code: the code, the share URL and the preset's JSON. */
    static class SharedPreset {
        @SerializedName("code")
        String code;
        @SerializedName("url")
        String url;
        @SerializedName("data")
        String data;
    }
}
