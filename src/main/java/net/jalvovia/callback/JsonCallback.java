/*
 * Callback that reads the whole body as text, parses it as a JSON object, and passes it with
 * status code and headers to onSuccess for any status. Read errors, and text that is not a JSON
 * object (such as an array), go to onFailure with the request from getRequest().
 */
package net.jalvovia.callback;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import net.jalvovia.HttpRequest;
import net.jalvovia.HttpResponse;
import net.jalvovia.core.Callback;

public abstract class JsonCallback extends Callback {

    @Override
    public final void handleFailure(HttpRequest request, Exception e) {
        onFailure(getRequest(), e);
    }

    @Override
    public final void handleResponse(HttpResponse response) {
        try {
            JSONObject json = new JSONObject(response.getResponse().body().string());
            onSuccess(response.getResponse().code(), response.getHeaders(), json);
        } catch (JSONException e) {
            onFailure(getRequest(), e);
        } catch (IOException e) {
            onFailure(getRequest(), e);
        }
    }

    public abstract void onSuccess(int statusCode, Map<String, List<String>> headers, JSONObject body);

    public abstract void onFailure(HttpRequest request, Exception e);
}
