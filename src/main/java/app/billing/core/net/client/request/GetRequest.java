/*
 * Builds an OkHttp GET from the request's URL, params and headers: each param is appended to the
 * URL as an encoded query parameter, the headers are set on the request, and the tag travels with
 * it.
 */
package app.billing.core.net.client.request;

import java.util.Map;

import app.network.request.BaseRequest;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * A GET request: the params go into the query string.
 */
public class GetRequest extends BaseRequest {

    public GetRequest(String url, String method, Map<String, String> params, Map<String, String> headers, Object tag) {
        super(url, method, params, headers, tag);
    }

    @Override
    public Request buildRequest() {
        // HttpUrl.get throws IllegalArgumentException unless url is an absolute http or https URL,
        // so a bare path must already be joined to a base URL; any query already in url is kept.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build()).get();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        return builder.tag(tag).build();
    }
}
