package com.renvozo.webview.mtscript;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.webview.utils.WebViewUtils;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * The pages' key-value store on the client, kept in the app's preferences: the localstorage
 * commands, the proxy cache and the page's MTJs.saveToClient all write here.
 */
public class ClientStorage {
    private static final String TAG = "CommonWebView[ClientStorage]";
    private static final String PREFS_NAME = "CommonWebView_ClientStorage";

    /**
     * Saves each top-level entry of the page's JSON object; anything else is ignored.
     */
    public static void save(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            SharedPreferences.Editor editor = getPreferences().edit();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                editor.putString(key, object.optString(key));
            }
            editor.apply();
        } catch (Exception e) {
            WebViewUtils.logWarn(TAG, "saveToClient ignored: " + e.getMessage());
        }
    }

    public static String get(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return getPreferences().getString(key, null);
    }

    public static void put(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        getPreferences().edit().putString(key, value).apply();
    }

    private static SharedPreferences getPreferences() {
        return BaseApplication.getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
