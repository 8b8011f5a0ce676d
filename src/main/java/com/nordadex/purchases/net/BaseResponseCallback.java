package com.nordadex.purchases.net;

import com.nordadex.purchases.net.data.BaseMTGResponseModel;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

/**
 * Callback of the form requests sent through RequestManager. RequestManager reads the answer's
 * envelope into the result class (see JsonResponseCallback) and calls onSuccess when its code is
 * "0", onFailure with the code and message otherwise, and with "105" when the request failed.
 */
public abstract class BaseResponseCallback<T extends BaseMTGResponseModel> {

    public void onSuccess(T result) {
    }

    public void onFailure(String errorCode, String errorMsg) {
    }

    public Type getResultType() {
        return JsonResponseCallback.resultType(this, BaseMTGResponseModel.class);
    }

    /** The result read from an answer's envelope, carrying the envelope's code and message. */
    public static <R extends BaseMTGResponseModel> R readResult(String body, Type type) {
        JsonObject envelope = JsonParser.parseString(body).getAsJsonObject();
        R result = JsonResponseCallback.readEnvelope(body, type);
        if (result != null) {
            JsonElement code = envelope.get("code");
            JsonElement message = envelope.get("message");
            result.setCode(code == null || code.isJsonNull() ? null : code.getAsString());
            result.setMessage(message == null || message.isJsonNull() ? null : message.getAsString());
        }
        return result;
    }
}
