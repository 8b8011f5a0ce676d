/*
 * Builds POST requests to the url BaseRequest resolved, with the collected params serialised to
 * JSON by JsonUtils as the body.
 */
package com.norsato.pomelo.filters.photo.request;

import com.norsato.pomelo.filters.photo.utils.JsonUtils;

import java.util.Map;

import com.nordadex.apm.trace.BlockTrace;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest extends BaseRequest {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected String getMethod() {
        try {
            BlockTrace.begin(15);
        } finally {
            BlockTrace.end(15);
        }
        // Lowercase like GetRequest, and BaseRequest's method check ignores case.
        return "post";
    }

    @Override
    protected Request buildRequest(Request.Builder builder, String url, Map<String, Object> params) {
        try {
            BlockTrace.begin(16);
            builder.url(url);
            // Params are sent as a JSON body
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonUtils.toJson(params));
            // The builder already carries any headers added through addHeader or a
            // RequestConfigurer, so they go out together with the JSON body.
            return builder.url(url).post(body).build();
        } finally {
            BlockTrace.end(16);
        }
    }
}
