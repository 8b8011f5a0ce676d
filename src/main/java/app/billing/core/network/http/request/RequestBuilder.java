/*
 * Collects form params for one URL and builds a PostRequest with no JSON body, so they go out as a
 * form, with the URL also used as the tag.
 */
package app.billing.core.network.http.request;

import java.util.HashMap;
import java.util.Map;

import app.billing.core.net.client.request.PostRequest;
import app.network.request.BaseRequest;

/**
 * Collects the params of a form request; build() gives the POST request to enqueue.
 */
public class RequestBuilder {

    private final String url;
    private final Map<String, String> params = new HashMap<>();
    private final Map<String, String> headers = new HashMap<>();

    public RequestBuilder(String url) {
        this.url = url;
    }

    public RequestBuilder addParam(String key, String value) {
        // A repeated key overwrites the earlier value.
        params.put(key, value);
        return this;
    }

    public RequestBuilder addParams(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    public BaseRequest build() {
        // The maps are passed without copying, so params added after build still change the built
        // request.
        return new PostRequest(url, "POST", params, headers, null, url);
    }
}
