/*
 * Drives page lifecycle events and URL interception for CommonWebView. URLs the engine can't load
 * go to tryHandleUrl, which tries these in order: the scheme launcher, the listener's intercept,
 * the mtcommand dispatcher, registered MTScripts, the listener's fallback, and finally a system
 * view intent. onPageStarted records the URL without its fragment, and onPageFinished consumes it
 * to inject the bridge scripts once per start, unless isJsInjectionEnabled selects a JS-check
 * path. Main-frame errors set pageErrorOccurred, which suppresses the listener's onPageFinished
 * until the next network, file or content page starts. Each engine callback also forwards to an
 * overload or Legacy hook that takes SDK types, for subclasses.
 */
package com.renvozo.webview.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebView;

import com.renvozo.webview.mtscript.JsScripts;
import com.renvozo.webview.mtscript.MTScript;
import com.renvozo.webview.mtscript.ScriptDispatcher;
import com.renvozo.webview.mtscript.SchemeLauncher;
import com.renvozo.webview.utils.UrlRouter;
import com.renvozo.webview.utils.WebViewUtils;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashSet;
import java.util.List;

import com.renvozo.webview.listener.CommandScriptListener;
import com.renvozo.webview.listener.CommonWebViewListener;

public class CommonWebViewClient extends WebViewClient {
    private static final String TAG = "CommonWebViewClient";

    /**
     * 网页是否存在异常
     */
    private boolean pageErrorOccurred = false;

    private CommonWebView webView;

    private HashSet<String> pendingPageUrls = new HashSet<>();

    /**
     * The init script always loads; the inject script loads only when UrlRouter accepts the
     * current URL.
     */
    private void initJsPage() {
        WebViewUtils.logVerbose(TAG, "doInitJsWebPage");
        webView.loadUrl(JsScripts.getInitScript());
        if (UrlRouter.isInjectableUrl(webView.getUrl())) {
            webView.loadUrl(JsScripts.getInjectScript(webView));
        }
    }

    private CommandScriptListener getCommandListener() {
        if (webView != null) {
            return webView.getMTCommandScriptListener();
        }
        return null;
    }

    /**
     * Keeps the text before the first '#', so "a#b#c" gives "a". On a null url the exception is
     * caught and null is returned.
     */
    private String stripFragment(String url) {
        try {
            String[] array = url.split("#");
            return array[0];
        } catch (Exception e) {
            e.printStackTrace();
            return url;
        }
    }

    private CommonWebViewListener getCommonListener() {
        if (webView != null) {
            return webView.getCommonWebViewListener();
        }
        return null;
    }

    /**
     * Both listener helpers return false when no listener is set.
     */
    private boolean handleListenerUrl(CommonWebView webView, Uri uri) {
        return getCommonListener() != null && getCommonListener().onInterceptUrl(webView, uri);
    }

    private boolean handleCommonUrl(CommonWebView webView, Uri uri) {
        return getCommonListener() != null && getCommonListener().onUnhandledUrl(webView, uri);
    }

    /**
     * 用于尝试处理 Url 是否可以被拦截
     *
     * @param view 当前的 WebView
     * @param url 可被拦截的地址
     * @return 是否应该拦截
     */
    private boolean tryHandleUrl(WebView view, String url) {
        // Only a CommonWebView inside an Activity is handled; returning false lets the engine
        // continue with the URL.
        if (!(view instanceof CommonWebView) || !(view.getContext() instanceof Activity)) {
            return false;
        }

        if (SchemeLauncher.open(view.getContext(), url)) {
            return true;
        }
        Uri uri = Uri.parse(url);

        CommonWebView webView = (CommonWebView) view;
        if (handleListenerUrl(webView, uri)) {
            return true;
        }

        // mtcommand is Important, put it on the front
        if (ScriptDispatcher.isMtCommandUrl(url)) {
            if (ScriptDispatcher.tryHandle((Activity) view.getContext(), webView, uri,
                    getCommandListener())) {
                return true;
            }
        }

        // Iterates over a copy so the shared script list can change while handlers run.
        @SuppressWarnings("unchecked")
        List<MTScript> list = (List<MTScript>) MTScript.getScripts().clone();
        for (MTScript script : list) {
            if (script.matches(webView, uri)) {
                if (script.handle((Activity) view.getContext(), webView, uri)) {
                    return true;
                }
            }
        }

        if (handleCommonUrl(webView, uri)) {
            return true;
        }

        // mtcommand URLs that nothing handled are swallowed instead of being sent to another app.
        if (ScriptDispatcher.isMtCommandUrl(url)) {
            return true;
        }
        // Every remaining URL is handed to the system as a view intent and reported as handled.
        SchemeLauncher.startViewIntent(view.getContext(), url);
        return true;
    }

    /**
     * Returning true in a subclass makes onPageFinished run a check script instead of the
     * pendingPageUrls path.
     */
    protected boolean isJsInjectionEnabled() {
        return false;
    }

    public CommonWebView getWebView() {
        return webView;
    }

    /**
     * Returns true only when an unsupported-scheme failure was taken over by tryHandleUrl.
     * Otherwise it flags the page error, calls both listener error callbacks and returns false so
     * the caller runs super.
     */
    protected boolean handleReceivedError(WebView view, int errorCode, String description,
                                          String failingUrl) {
        WebViewUtils.logWarn(TAG,
                "onReceivedError[code:" + errorCode + "]:" + failingUrl);
        // -10: unsupported URL scheme
        if (errorCode == -10) {
            if (tryHandleUrl(view, failingUrl)) {
                WebViewUtils.logDebug(TAG, "progressJS success");
                return true;
            }
        }
        pageErrorOccurred = true;
        if (getCommonListener() != null) {
            getCommonListener().onReceivedError(view, errorCode, description, failingUrl);
            getCommonListener().onReceivedErrorCompat((com.tencent.smtt.sdk.WebView) view, errorCode,
                    description, failingUrl);
        }
        return false;
    }

    public boolean hasPageError() {
        return pageErrorOccurred;
    }

    /**
     * Empty hooks for subclasses, called after super in the matching engine callbacks.
     */
    @Deprecated
    public void onReceivedErrorLegacy(com.tencent.smtt.sdk.WebView view, int errorCode,
                                      String description, String failingUrl) {}

    @Deprecated
    public void onReceivedHttpErrorLegacy(com.tencent.smtt.sdk.WebView view,
                                          WebResourceRequest request,
                                          WebResourceResponse errorResponse) {}

    @Deprecated
    public void onReceivedSslErrorLegacy(com.tencent.smtt.sdk.WebView view,
                                         SslErrorHandler handler, SslError error) {}

    @Override
    public void onPageFinished(WebView view, String url) {
        WebViewUtils.logDebug(TAG, "onPageFinished:" + url);
        if (isJsInjectionEnabled()) {
            // The listener can return true to take over script initialisation itself.
            if (!(getCommonListener() != null && getCommonListener().onInterceptInitJavaScript(webView))) {
                webView.executeJavascript(JsScripts.getCheckInjectedScript(), new JsResultCallback() {
                    @Override
                    public void onResult(String result) {
                        WebViewUtils.logDebug(TAG,"onPageFinished: This page already inject MTJs : " + result);
                        // initJsPage runs only when the check script's result is exactly the
                        // string "true".
                        if ("true".equals(result)) {
                            initJsPage();
                        }
                    }
                });
            }
        } else {
            String realUrl = stripFragment(url);
            if (pendingPageUrls.contains(realUrl)) {
                pendingPageUrls.remove(realUrl);
                if (!(getCommonListener() != null && getCommonListener().onInterceptInitJavaScript(webView))) {
                    initJsPage();
                }
            } else {
                WebViewUtils.logInfo(TAG, "This page already init js:" + url);
            }
        }

        if (!pageErrorOccurred) {
            if (getCommonListener() != null) {
                getCommonListener().onPageFinished(view, url);
                getCommonListener().onPageFinishedCompat((com.tencent.smtt.sdk.WebView) view, url);
            }
        }

        onPageFinished((com.tencent.smtt.sdk.WebView)view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        WebViewUtils.logDebug(TAG, "onPageStarted:" + url);
        String realUrl = stripFragment(url);
        pendingPageUrls.add(realUrl);

        // Other schemes leave the error flag unchanged and don't notify the listener.
        boolean validUrl = URLUtil.isNetworkUrl(url) || URLUtil.isFileUrl(url)
                || URLUtil.isContentUrl(url);
        if (validUrl) {
            pageErrorOccurred = false;
            if (getCommonListener() != null) {
                getCommonListener().onPageStarted(view, url, favicon);
                getCommonListener().onPageStartedCompat((com.tencent.smtt.sdk.WebView) view, url, favicon);
            }
        }

        onPageStarted((com.tencent.smtt.sdk.WebView)view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, android.webkit.WebResourceRequest request,
                                WebResourceError error) {
        WebViewUtils.logDebug(TAG, "onReceivedError 6.0+");

        // Only main-frame failures are reported. Below M the code stays -1 and the description
        // stays empty, and a request without a Uri falls back to the view's current URL.
        boolean validRequest =
                request != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                        && request.isForMainFrame();
        if (validRequest) {
            int code = -1;
            String description = "";

            if (error != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    code = error.getErrorCode();
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    description = String.valueOf(error.getDescription());
                }
            }

            Uri uri = request.getUrl();
            String url;
            if (uri != null) {
                url = uri.toString();
            } else {
                url = webView.getUrl();
            }
            if (handleReceivedError(view, code, description, url)) {
                return;
            }
        }

        // Reached for subresource errors and for any error that handleReceivedError did not take
        // over.
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        WebViewUtils.logDebug(TAG, "onReceivedError 6.0-");
        // Only below M does this overload feed handleReceivedError; at M and above the
        // request-based overload does.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (handleReceivedError(view, errorCode, description, failingUrl)) {
                return;
            }
        }

        super.onReceivedError(view, errorCode, description, failingUrl);

        // The legacy hook runs only when the error was not taken over.
        onReceivedErrorLegacy((com.tencent.smtt.sdk.WebView)view, errorCode, description, failingUrl);
    }

    /**
     * [L]
     * Notify the host application that an HTTP error has been received from the
     * server while loading a resource. HTTP errors have status codes >= 400.
     * This callback will be called for any resource (iframe, image, etc), not
     * just for the main page. Thus, it is recommended to perform minimum
     * required work in this callback. Note that the content of the server
     * response may not be provided within the <b>errorResponse</b> parameter.
     *
     * @param view The WebView that received the error.
     * @param request The originating request.
     * @param errorResponse Information about the error occured.
     */
    @Override
    public void onReceivedHttpError(WebView view, android.webkit.WebResourceRequest request,
                                    android.webkit.WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);

        onReceivedHttpErrorLegacy((com.tencent.smtt.sdk.WebView)view, new WebResourceRequest(request), new WebResourceResponse(errorResponse));
    }

    /**
     * Notify the host application that an SSL error occurred while loading a
     * resource. The host application must call either handler.cancel() or
     * handler.proceed(). Note that the decision may be retained for use in
     * response to future SSL errors. The default behavior is to cancel the
     * load.
     *
     * @param view The WebView that is initiating the callback.
     * @param handler An SslErrorHandler object that will handle the user's
     *            response.
     * @param error The SSL error object.
     */
    @Override
    public void onReceivedSslError(WebView view, android.webkit.SslErrorHandler handler,
                                   android.net.http.SslError error) {
        super.onReceivedSslError(view, handler, error);

        Log.e(TAG,"call WebViewClient#onReceivedSslError; Current WebPage SSL has error. Don't ignore the problem by handler.proceed()");
        onReceivedSslErrorLegacy((com.tencent.smtt.sdk.WebView)view, new SslErrorHandler(handler), new SslError(error));
    }

    public void setWebView(CommonWebView webView) {
        this.webView = webView;
    }

    /**
     * Only URLs that URLUtil rejects, such as custom schemes, go to tryHandleUrl; valid URLs and
     * unhandled ones fall through to super.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        WebViewUtils.logVerbose(TAG, "shouldOverrideUrlLoading:" + url);

        if (!URLUtil.isValidUrl(url)) {
            if (tryHandleUrl(view, url)) {
                return true;
            }
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
