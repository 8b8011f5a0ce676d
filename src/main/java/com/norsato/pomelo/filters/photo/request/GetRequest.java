/*
 * Builds GET requests by encoding every collected param as a URL query parameter on top of the url
 * BaseRequest resolved.
 */
package com.norsato.pomelo.filters.photo.request;

import android.net.Uri;

import java.util.Map;

import com.nordadex.apm.trace.BlockTrace;

import okhttp3.Request;

public class GetRequest extends BaseRequest {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected String getMethod() {
        try {
            BlockTrace.begin(162);
        } finally {
            BlockTrace.end(162);
        }
        // BaseRequest compares this name ignoring case, so the lowercase form passes its method
        // check.
        return "get";
    }

    @Override
    protected Request buildRequest(Request.Builder builder, String url, Map<String, Object> params) {
        try {
            BlockTrace.begin(163);
            // Params are sent as query parameters
            Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
            for (String key : params.keySet()) {
                uriBuilder.appendQueryParameter(key, String.valueOf(params.get(key)));
            }
            return builder.get().url(uriBuilder.build().toString()).build();
        } finally {
            BlockTrace.end(163);
        }
    }

}
