/*
 * Requests the startup splash-advertising list for this app, country and version, and hands the
 * callback a list of SplashAdvertisingEntity wrapped in HttpResult. The body sits inside a
 * BlockTrace pair that is closed in finally.
 */
package com.norsato.pomelo.filters.photo.request.api;

import com.norsato.pomelo.filters.photo.db.table.SplashAdvertisingEntity;
import com.norsato.pomelo.filters.photo.http.entity.HttpResult;
import com.norsato.pomelo.filters.photo.request.ApiManager;
import com.norsato.pomelo.filters.photo.request.ResponseCallback;
import com.norsato.pomelo.filters.photo.utils.CountryUtils;
import com.renvozo.library.application.BaseApplication;
import com.nordadex.apm.trace.BlockTrace;

import java.util.List;

public class StartupApi {
    protected StartupApi() {
    }

    public void loadSplashAds(ResponseCallback<HttpResult<List<SplashAdvertisingEntity>>> callback) {
        try {
            BlockTrace.begin(31);
            // Uses runOnCaller instead of the runOnMainThread that most requests in this package
            // use. Callers should not assume the callback runs on the main thread.
            ApiManager.getInstance().newGetRequest("/v1/start_up")
                    .addParam("app_id", "YOUR_APP_ID")
                    .addParam("country_code", CountryUtils.getCountryOrDefault(BaseApplication.getApplication(), "us"))
                    .addParam("version", "3.0.213")
                    .useDefaultConfig()
                    .runOnCaller()
                    .enqueue(callback);
        } finally {
            BlockTrace.end(31);
        }
    }
}
