package com.renvozo.webview.listener;

import android.app.Activity;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.mtscript.ScriptRequestConfig;
import com.renvozo.webview.mtscript.WebViewOptions;

import java.util.HashMap;

/**
 * The host's side of the page's mtcommand scripts: each command that needs the app (loading,
 * album, camera, pages, sharing, proxied requests, events) ends in one of these callbacks.
 */
public interface CommandScriptListener {

    interface ShareResultListener {
        void onSuccess(String type);

        void onFailure();

        void onCancel();
    }

    void toggleLoading(Activity activity, boolean show);

    /**
     * @return true when the host opened its own album; false lets the script open the system picker
     */
    boolean onOpenAlbum(Activity activity, String data);

    /**
     * @return true when the host opened its own camera; false lets the script open the system camera
     */
    boolean onOpenCamera(Activity activity, String data);

    void onOpenWebView(Activity activity, boolean isLocal, String url, String data, WebViewOptions options);

    void sharePhoto(Activity activity, String title, String imageUrl, int type, ShareResultListener listener);

    void shareWebPage(Activity activity, String imageUrl, String title, String description, String link,
                      ShareResultListener listener);

    /**
     * Runs off the main thread; returns the response text, or null when the request failed.
     */
    String postRequest(Activity activity, String url, HashMap<String, String> data, HashMap<String, String> headers,
                       ScriptRequestConfig config);

    /**
     * Runs off the main thread; returns the response text, or null when the request failed.
     */
    String getRequest(Activity activity, String url, HashMap<String, String> headers, ScriptRequestConfig config);

    void clearRequest(Activity activity, CommonWebView webView, String url);

    void showRequestError(Activity activity, CommonWebView webView, String url);

    void onWebViewLogEvent(Activity activity, String eventId, HashMap<String, String> attributes);

    void onWebViewBouncesEnableChanged(Activity activity, boolean enabled);
}
