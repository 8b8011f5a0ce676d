/*
 * Builds an OkHttp POST that carries either a JSON body or a form body, decided by whether body is
 * set; headers and tag are applied the same way as for a GET.
 */
package app.billing.core.net.client.request;

import java.util.Map;

import app.network.request.BaseRequest;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A POST request: the body when one is given (JSON text), else the params as a form.
 */
public class PostRequest extends BaseRequest {

    private final String body;

    public PostRequest(String url, String method, Map<String, String> params, Map<String, String> headers, String body, Object tag) {
        super(url, method, params, headers, tag);
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    @Override
    public Request buildRequest() {
        RequestBody requestBody;
        // A non-null body wins, and the params are then not sent at all, even if some were given.
        if (body != null) {
            requestBody = RequestBody.create(body, MediaType.get("application/json; charset=utf-8"));
        } else {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // FormBody.Builder.add takes no null value, so a null param is sent as an
                    // empty field.
                    form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                }
            }
            // With no params this is an empty form, which is still sent as a POST.
            requestBody = form.build();
        }
        Request.Builder builder = new Request.Builder().url(url).post(requestBody);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        return builder.tag(tag).build();
    }
}
