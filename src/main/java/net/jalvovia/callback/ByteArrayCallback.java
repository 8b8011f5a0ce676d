/*
 * Callback that reads the whole response body as bytes and hands it, with status code and headers,
 * to onSuccess whatever the status. Failures and read errors go to onFailure with the request from
 * getRequest().
 */
package net.jalvovia.callback;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import net.jalvovia.HttpRequest;
import net.jalvovia.HttpResponse;
import net.jalvovia.core.Callback;

public abstract class ByteArrayCallback extends Callback {

    @Override
    public final void handleFailure(HttpRequest request, Exception e) {
        onFailure(getRequest(), e);
    }

    @Override
    public final void handleResponse(HttpResponse response) {
        try {
            onSuccess(response.getResponse().code(), response.getHeaders(), response.getResponse().body().bytes());
        } catch (IOException e) {
            onFailure(getRequest(), e);
        }
    }

    public abstract void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] body);

    public abstract void onFailure(HttpRequest request, Exception e);
}
