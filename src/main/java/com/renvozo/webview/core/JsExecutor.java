/*
 * Runs page JavaScript and returns its value through the prompt bridge. executeJs stores a
 * callback under a new key and loads a javascript: URL that calls prompt with a tagged message and
 * the expression's value. CommonWebChromeClient.onJsPrompt recognises the prefix and calls
 * handlePromptResult, which decodes the value, removes the callback by key and runs it on the main
 * thread. clear drops pending callbacks and restarts keys.
 */
package com.renvozo.webview.core;

import android.text.TextUtils;

import com.renvozo.webview.utils.ThreadUtils;
import com.renvozo.webview.utils.WebViewUtils;

import java.util.HashMap;
import java.util.Map;

public class JsExecutor {
    private static final String TAG = "CommonWebView[JavascriptExecutor]";

    /**
     * used mark prompt js execute such as： window.prompt('js').
     * We can regard this prompt as call getResult from javascript
     */
    public static final String COMMON_JS_EXECUTE_PREFIX = "MTJs:commonJsExecute";

    public static boolean isCommonJsExecute(String message) {
        return !TextUtils.isEmpty(message)
                && message.startsWith(COMMON_JS_EXECUTE_PREFIX);
    }

    private long keyCounter = 0;
    private Map<String, JsResultCallback> callbacks = new HashMap<>();

    public void clear() {
        WebViewUtils.logDebug(TAG, "clear");
        callbacks.clear();
        keyCounter = 0;
    }

    public void executeJs(CommonWebView webView, String js, JsResultCallback callback) {
        // The first call uses key "1" and message "MTJs:commonJsExecute#1"; js is inserted
        // unquoted, so it must be a complete expression.
        final String key = String.valueOf(++keyCounter);
        callbacks.put(key, callback);
        WebViewUtils.logDebug(TAG, "put key:" + key + " [" + hashCode() + "]");
        webView.loadUrl("javascript:prompt('" + COMMON_JS_EXECUTE_PREFIX + "#" + key + "'," + js + ")");
    }

    public boolean handlePromptResult(String message, String defaultValue) {
        if (TextUtils.isEmpty(message) || !message.startsWith(COMMON_JS_EXECUTE_PREFIX)) {
            return false;
        }
        String[] array  = message.split("#");
        // A message with no key, or with extra '#' characters, is rejected.
        if (array.length != 2) {
            return false;
        }
        String key = array[1];
        final String resultString = WebViewUtils.decodeUnicodeEscapes(defaultValue);

        WebViewUtils.logVerbose(TAG, "[" + key + "]" + "onReceiveValue:" + resultString);

        WebViewUtils.logDebug(TAG, "remove key:" + key + " [" + hashCode() + "]");
        // Removing the callback makes each one fire at most once; unknown or cleared keys are only
        // logged.
        final JsResultCallback callback = callbacks.remove(key);
        if (callback != null) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(resultString);
                }
            });
        } else {
            WebViewUtils.logInfo(TAG, "callback is null");
        }
        return true;
    }
}
