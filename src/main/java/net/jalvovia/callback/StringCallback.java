/*
 * Callback that reads the whole body as a string and passes it with status code and headers to
 * onSuccess for any status. An IOException while reading goes to onFailure with the request from
 * getRequest().
 */
package net.jalvovia.callback;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import net.jalvovia.HttpRequest;
import net.jalvovia.HttpResponse;
import net.jalvovia.core.Callback;

public abstract class StringCallback extends Callback {
    @Override
    public final void handleFailure(HttpRequest request, Exception e) {
        onFailure(getRequest(), e);
    }

    @Override
    public final void handleResponse(HttpResponse response) {
        try {
            // The StringBuffer only copies the text, so onSuccess gets the same content.
            StringBuffer buffer = new StringBuffer(response.getResponse().body().string());
            onSuccess(response.getResponse().code(), response.getHeaders(), buffer.toString());
        } catch (IOException e) {
            onFailure(getRequest(), e);
        }
    }

    public abstract void onSuccess(int statusCode, Map<String, List<String>> headers, String content);

    public abstract void onFailure(HttpRequest request, Exception e);
}
