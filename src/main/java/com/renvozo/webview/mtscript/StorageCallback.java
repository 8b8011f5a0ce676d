/*
 * Parses key and value from the raw JSON parameters and hands them to
 * MTCommandStorageScript.handleStorage. A missing key becomes an empty string, and a parse failure
 * still dispatches an empty Model. Null input stops here with no reply to the page.
 */
package com.renvozo.webview.mtscript;

import org.json.JSONObject;

class StorageCallback extends BaseCommandScript.ModelCallback<MTCommandStorageScript.Model> {
    final MTCommandStorageScript script;

    StorageCallback(MTCommandStorageScript script, Class<MTCommandStorageScript.Model> modelClass) {
        script.super(modelClass);
        this.script = script;
    }

    @Override
    protected void parseAndDispatch(String jsonRawData) {
        if (jsonRawData == null) {
            return;
        }
        MTCommandStorageScript.Model model = new MTCommandStorageScript.Model();
        try {
            JSONObject jsonObject = new JSONObject(jsonRawData);
            model.key = jsonObject.optString("key");
            model.value = jsonObject.optString("value");
        } catch (Exception ignored) {
        }

        onReceive(model);
    }

    @Override
    public void onReceive(MTCommandStorageScript.Model model) {
        script.handleStorage(model);
    }
}
