package com.renvozo.webview.listener;

import android.graphics.Bitmap;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.tencent.smtt.sdk.WebView;

/**
 * The host's view of a CommonWebView's pages. Every callback has a default, so a host overrides
 * only what it needs. The web view client calls the platform-typed forms and the "Compat" and
 * "Url" forms, which hand on to the host's forms below.
 */
public interface CommonWebViewListener {

    /**
     * A link the web view cannot load itself, before the built-in commands see it.
     *
     * @return true when the host handled it
     */
    default boolean onInterceptUri(CommonWebView webView, Uri uri) {
        return false;
    }

    /**
     * A link no built-in command or registered script handled, before it goes to the system.
     *
     * @return true when the host handled it
     */
    default boolean onInterceptScheme(CommonWebView webView, Uri uri) {
        return false;
    }

    /**
     * @return true to stop the bridge's script from being set up on the page
     */
    default boolean onInterceptInit(CommonWebView webView) {
        return false;
    }

    /**
     * @return true when the host took the download
     */
    default boolean onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType,
                                    long contentLength) {
        return false;
    }

    default void onPageStarted(WebView webView, String url, Bitmap favicon) {
    }

    default void onPageFinished(WebView webView, String url) {
    }

    default void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
    }

    // The forms the web view client calls.

    default boolean onInterceptUrl(CommonWebView webView, Uri uri) {
        return onInterceptUri(webView, uri);
    }

    default boolean onUnhandledUrl(CommonWebView webView, Uri uri) {
        return onInterceptScheme(webView, uri);
    }

    default boolean onInterceptInitJavaScript(CommonWebView webView) {
        return onInterceptInit(webView);
    }

    default void onPageStarted(android.webkit.WebView webView, String url, Bitmap favicon) {
    }

    default void onPageStartedCompat(WebView webView, String url, Bitmap favicon) {
        onPageStarted(webView, url, favicon);
    }

    default void onPageFinished(android.webkit.WebView webView, String url) {
    }

    default void onPageFinishedCompat(WebView webView, String url) {
        onPageFinished(webView, url);
    }

    default void onReceivedError(android.webkit.WebView webView, int errorCode, String description,
                                 String failingUrl) {
    }

    default void onReceivedErrorCompat(WebView webView, int errorCode, String description, String failingUrl) {
        onReceivedError(webView, errorCode, description, failingUrl);
    }
}
