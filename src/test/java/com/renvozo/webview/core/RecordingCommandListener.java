/*
 * Implements CommandScriptListener by appending the callback's name and the one argument the tests
 * check to calls, so a test can assert which host hooks a command reached and in what order. The
 * album and camera hooks answer true, and both request hooks answer null, since the tests only
 * look at the recorded calls.
 */
package com.renvozo.webview.core;

import android.app.Activity;

import com.renvozo.webview.listener.CommandScriptListener;
import com.renvozo.webview.mtscript.ScriptRequestConfig;
import com.renvozo.webview.mtscript.WebViewOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A host listener that writes down each callback as "name:args".
 */
class RecordingCommandListener implements CommandScriptListener {
    /**
     * Package-visible and never cleared, so a test reads all calls since it created the listener.
     */
    final List<String> calls = new ArrayList<>();

    @Override
    public void toggleLoading(Activity activity, boolean show) {
        calls.add("toggleLoading:" + show);
    }

    @Override
    public boolean onOpenAlbum(Activity activity, String data) {
        calls.add("onOpenAlbum:" + data);
        // true answers that the host took the album request.
        return true;
    }

    @Override
    public boolean onOpenCamera(Activity activity, String data) {
        calls.add("onOpenCamera:" + data);
        return true;
    }

    @Override
    public void onOpenWebView(Activity activity, boolean isLocal, String url, String data, WebViewOptions options) {
        // Only the url is recorded; isLocal, data and options are not.
        calls.add("onOpenWebView:" + url);
    }

    @Override
    public void sharePhoto(Activity activity, String title, String imageUrl, int type, ShareResultListener listener) {
        calls.add("sharePhoto:" + imageUrl);
    }

    @Override
    public void shareWebPage(Activity activity, String imageUrl, String title, String description, String link,
                             ShareResultListener listener) {
        calls.add("shareWebPage:" + link);
    }

    @Override
    public String postRequest(Activity activity, String url, HashMap<String, String> data,
                              HashMap<String, String> headers, ScriptRequestConfig config) {
        calls.add("postRequest:" + url);
        // A null response; the tests only check that the request was made.
        return null;
    }

    @Override
    public String getRequest(Activity activity, String url, HashMap<String, String> headers,
                             ScriptRequestConfig config) {
        calls.add("getRequest:" + url);
        return null;
    }

    @Override
    public void clearRequest(Activity activity, CommonWebView webView, String url) {
        calls.add("clearRequest:" + url);
    }

    @Override
    public void showRequestError(Activity activity, CommonWebView webView, String url) {
        calls.add("showRequestError:" + url);
    }

    @Override
    public void onWebViewLogEvent(Activity activity, String eventId, HashMap<String, String> attributes) {
        // attributes goes through HashMap.toString with no separator, e.g.
        // "onWebViewLogEvent:share_click{from=home}".
        calls.add("onWebViewLogEvent:" + eventId + attributes);
    }

    @Override
    public void onWebViewBouncesEnableChanged(Activity activity, boolean enabled) {
        calls.add("onWebViewBouncesEnableChanged:" + enabled);
    }
}
