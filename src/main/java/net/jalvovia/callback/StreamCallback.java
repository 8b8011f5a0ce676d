/*
 * Callback that passes the body's unread byte stream, status code and headers to onSuccess for any
 * status, leaving the reading to the receiver. Any exception, including one thrown by onSuccess
 * itself, is routed to onFailure with getRequest().
 */
package net.jalvovia.callback;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import net.jalvovia.HttpRequest;
import net.jalvovia.HttpResponse;
import net.jalvovia.core.Callback;

public abstract class StreamCallback extends Callback {
    @Override
    public final void handleFailure(HttpRequest request, Exception e) {
        onFailure(getRequest(), e);
    }

    @Override
    public final void handleResponse(HttpResponse response) {
        try {
            onSuccess(response.getResponse().code(), response.getHeaders(), response.getResponse().body().byteStream());
        } catch (Exception e) {
            onFailure(getRequest(), e);
        }
    }

    public abstract void onSuccess(int statusCode, Map<String, List<String>> headers, InputStream stream);

    public abstract void onFailure(HttpRequest request, Exception e);
}
