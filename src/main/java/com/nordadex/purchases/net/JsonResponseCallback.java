package com.nordadex.purchases.net;

import app.billing.Logger;
import app.net.result.ServerResult;
import app.network.callback.ResponseCallback;
import billing.analytics.RequestTracker;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Callback of the JSON requests sent through ApiRequestClient. The answer is an envelope
 * {"code":"0","message":...,"data":{...}}: the result is read from "data" (or from the envelope
 * itself when it has no data object) and carries the envelope's code and message. A result whose
 * code is "0" goes to onResult, which hands on to onSuccess and handleSuccess; anything else, and
 * any transport failure (code "105"), goes to onMessage, which hands on to onFailure and onError.
 * Subclasses override whichever of these they use.
 *
 * The result class is the callback's type argument; a raw anonymous callback names it instead in
 * its own one-argument handler method (for example handleUserInfo(UserInfo)).
 */
public abstract class JsonResponseCallback<T extends ServerResult> extends ResponseCallback<T> {

    private static final Gson gson = new Gson();

    static final String NETWORK_ERROR = "105";

    /**
     * The type argument of the callback's class, or else the most specific subclass of base that
     * one of its own methods takes as its only argument, or else base.
     */
    static Type resultType(Object callback, Class<?> base) {
        Type superType = callback.getClass().getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
            if (arg instanceof Class && base.isAssignableFrom((Class<?>) arg)) {
                return arg;
            }
        }
        Class<?> found = base;
        for (Method method : callback.getClass().getDeclaredMethods()) {
            Class<?>[] params = method.getParameterTypes();
            if (params.length == 1 && !method.isSynthetic() && !Modifier.isStatic(method.getModifiers())
                    && base.isAssignableFrom(params[0]) && found.isAssignableFrom(params[0])) {
                found = params[0];
            }
        }
        return found;
    }

    /** The result read from an envelope: from its "data" object when it has one. */
    static <R> R readEnvelope(String body, Type type) {
        JsonElement root = JsonParser.parseString(body);
        JsonElement data = root.isJsonObject() ? ((JsonObject) root).get("data") : null;
        return gson.fromJson(data != null && data.isJsonObject() ? data : root, type);
    }

    @Override
    public T parseResponse(Response response) throws Exception {
        String body = response.body().string();
        Logger.logToBuffer("Response：" + body + ",traceId:" + traceId);
        JsonObject envelope = JsonParser.parseString(body).getAsJsonObject();
        T result = readEnvelope(body, resultType(this, ServerResult.class));
        if (result != null) {
            JsonElement code = envelope.get(ServerResult.SERVER_RESULT_CODE);
            JsonElement message = envelope.get(ServerResult.SERVER_RESULT_MSG);
            result.setCode(code == null || code.isJsonNull() ? null : code.getAsString());
            result.setMessage(message == null || message.isJsonNull() ? null : message.getAsString());
        }
        return result;
    }

    @Override
    public void onSuccess(String url, T t) {
        if (t != null && t.isSuccess()) {
            RequestTracker.trackSuccess(url, traceId);
            onResult(t);
        } else {
            String code = t == null ? null : t.getCode();
            String message = t == null ? "empty response" : t.getMessage();
            RequestTracker.trackFailure(url, traceId, message);
            onMessage(code, message);
        }
    }

    @Override
    public void onFailure(Call call, Exception e, String traceId) {
        RequestTracker.trackFailure(call.request().url().toString(), traceId, e.getMessage());
        onMessage(NETWORK_ERROR, e.getMessage());
    }

    @Override
    public void onResult(T t) {
        onSuccess(t);
    }

    public void onSuccess(T t) {
        handleSuccess(t);
    }

    public void handleSuccess(T t) {
    }

    @Override
    public void onMessage(String code, String message) {
        onFailure(code, message);
    }

    public void onFailure(String code, String message) {
        onError(code, message);
    }

    public void onError(String code, String message) {
    }
}
