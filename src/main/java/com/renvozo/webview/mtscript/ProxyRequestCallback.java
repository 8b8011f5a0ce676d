/*
 * Turns the raw JSON parameters of a proxy request into an MTCommandRequestProxyScript.Model and
 * starts the request. Each field is read with an opt getter, so a missing key gives an empty
 * string, false or 0. A parse failure still dispatches an empty Model, for which startProxyRequest
 * returns false because the url is empty.
 */
package com.renvozo.webview.mtscript;

import com.renvozo.webview.utils.WebViewUtils;

import org.json.JSONObject;

class ProxyRequestCallback extends BaseCommandScript.ModelCallback<MTCommandRequestProxyScript.Model> {
    final MTCommandRequestProxyScript script;

    ProxyRequestCallback(MTCommandRequestProxyScript script, Class<MTCommandRequestProxyScript.Model> modelClass) {
        script.super(modelClass);
        this.script = script;
    }

    @Override
    protected void parseAndDispatch(String jsonRawData) {
        // Null input stops here, so no request is sent and the page gets no reply.
        if (jsonRawData == null) {
            return;
        }
        MTCommandRequestProxyScript.Model model = new MTCommandRequestProxyScript.Model();
        try {
            JSONObject jsonObject = new JSONObject(jsonRawData);
            // data and headers stay as strings; optString on a nested object gives its JSON text,
            // which parseData and parseHeaders parse again.
            model.data = jsonObject.optString("data");
            model.url = jsonObject.optString("url");
            model.cache_key = jsonObject.optString("cache_key");
            model.show_loading = jsonObject.optBoolean("show_loading");
            model.show_error = jsonObject.optBoolean("show_error");
            model.headers = jsonObject.optString("headers");
            model.timeoutInterval = jsonObject.optInt("timeoutInterval");
        } catch (Exception ignored) {
        }

        onReceive(model);
    }

    @Override
    public void onReceive(MTCommandRequestProxyScript.Model model) {
        WebViewUtils.logDebug("CommonWebView[MTCommandRequestProxyScript]", "onReceiveValue:" + model);
        script.startProxyRequest(model);
    }
}
