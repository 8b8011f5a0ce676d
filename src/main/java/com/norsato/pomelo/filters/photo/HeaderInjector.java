package com.norsato.pomelo.filters.photo;

import com.norsato.pomelo.filters.photo.request.BaseRequest;
import com.norsato.pomelo.filters.photo.web.RequestHeaders;
import com.nordadex.apm.trace.BlockTrace;

import java.util.Map;

import okhttp3.b0;

public final class HeaderInjector implements BaseRequest.RequestConfigurer {
    public static final HeaderInjector INSTANCE = new HeaderInjector();

    private HeaderInjector() {
    }

    @Override
    public final void configure(b0.a builder, Map params) {
        try {
            BlockTrace.begin(175);
            // Content-Type is added first, and the shared headers follow. A null header map leaves
            // Content-Type as the only header added here.
            builder.a("Content-Type", "application/json");
            Map<String, String> requestHeaders = RequestHeaders.getHeaders();
            if (requestHeaders != null) {
                for (String key : requestHeaders.keySet()) {
                    builder.a(key, requestHeaders.get(key));
                }
            }
        } finally {
            BlockTrace.end(175);
        }
    }
}
