/*
 * Singleton request configurer passed to ApiManager's client builder. For each request it adds a
 * JSON Content-Type header, then every entry of ApiHeaders.getAuthHeaders(), and it ignores
 * params.
 */
package com.norsato.pomelo.filters.photo;

import com.norsato.pomelo.filters.photo.request.BaseRequest;
import com.norsato.pomelo.filters.photo.utils.ApiHeaders;
import com.nordadex.apm.trace.BlockTrace;

import java.util.Map;

import okhttp3.Request;

public final class HeaderInjector implements BaseRequest.RequestConfigurer {
    public static final HeaderInjector INSTANCE = new HeaderInjector();

    private HeaderInjector() {
    }

    @Override
    public final void configure(Request.Builder builder, Map params) {
        try {
            BlockTrace.begin(175);
            builder.addHeader("Content-Type", "application/json");
            Map<String, String> requestHeaders = ApiHeaders.getAuthHeaders();
            // A null map leaves only Content-Type. addHeader appends rather than replaces, so a
            // repeated name produces two headers.
            if (requestHeaders != null) {
                for (String key : requestHeaders.keySet()) {
                    builder.addHeader(key, requestHeaders.get(key));
                }
            }
        } finally {
            BlockTrace.end(175);
        }
    }
}
