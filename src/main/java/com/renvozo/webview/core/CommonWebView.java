/*
 * Extends the com.tencent.smtt.sdk WebView so that every instance is built with JavaScript and DOM
 * storage on, an extended user agent, the bridge's own view and chrome clients bound to it, and a
 * download handler. The host sets behaviour through the listener, handler and flag fields, which
 * other bridge code reads back through the getters. The log flag and the H5 config are static, so
 * they are shared by every instance in the process. executeJavascript and destroy both go through
 * the one JsExecutor that each view owns.
 */
package com.renvozo.webview.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;

import com.renvozo.webview.download.DownloadHelper;
import com.renvozo.webview.listener.CommandScriptHandler;
import com.renvozo.webview.listener.CommandScriptListener;
import com.renvozo.webview.listener.CommonWebViewListener;
import com.renvozo.webview.listener.DownloadApkListener;
import com.renvozo.webview.listener.WebPageLogEventListener;
import com.renvozo.webview.listener.WebPageTimeEventListener;
import com.renvozo.webview.mtscript.WebH5Config;
import com.renvozo.webview.utils.WebViewUtils;
import com.tencent.smtt.sdk.WebView;

/**
 * A web view with the page bridge: links go through CommonWebViewClient (schemes, the page's
 * mtcommand scripts, registered MTScripts), prompts through CommonWebChromeClient (script results,
 * client storage), and the host hears about both through its listeners.
 */
public class CommonWebView extends WebView {
    private static final String TAG = "CommonWebView";

    /**
     * Static, so it applies to every CommonWebView; it is off until setWriteLog(true) is called.
     */
    private static boolean writeLog = false;
    private static WebH5Config webH5Config;

    /**
     * Runs scripts whose result the page hands back through a prompt.
     */
    JsExecutor javascriptExecutor = new JsExecutor();

    private CommonWebViewListener commonWebViewListener;
    private CommandScriptListener commandScriptListener;
    private CommandScriptHandler commandScriptHandler;
    private WebPageLogEventListener webPageLogEventListener;
    private WebPageTimeEventListener webPageTimeEventListener;
    private DownloadApkListener downloadApkListener;
    /**
     * APK downloads are allowed until the host calls setCanDownloadApk(false).
     */
    private boolean canDownloadApk = true;
    private String fileProviderAuthority;

    public CommonWebView(Context context) {
        this(context, null);
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        // Settings come first, then the clients; these go through the overridden setters below, so
        // each one is bound to this view before it is installed.
        super(context, attrs);
        initSettings();
        setWebViewClient(new CommonWebViewClient());
        setWebChromeClient(new CommonWebChromeClient());
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType,
                                        long contentLength) {
                handleDownload(url, userAgent, contentDisposition, mimeType, contentLength);
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        String userAgent = settings.getUserAgentString();
        String commonUserAgent = WebViewUtils.getUserAgent(getContext());
        // The SDK's agent is appended after a space, as in "<default agent> <common agent>"; when
        // the engine reports no default, the common agent is used alone.
        settings.setUserAgentString(userAgent == null ? commonUserAgent : userAgent + " " + commonUserAgent);
    }

    /**
     * The host's listener decides first; an APK the host leaves goes to the downloader when APK
     * downloads are allowed.
     */
    private void handleDownload(String url, String userAgent, String contentDisposition, String mimeType,
                                long contentLength) {
        WebViewUtils.logDebug(TAG, "onDownloadStart:" + url);
        // A host listener that returns true ends handling here, so the built-in APK downloader
        // never sees the URL.
        if (commonWebViewListener != null
                && commonWebViewListener.onDownloadStart(url, userAgent, contentDisposition, mimeType, contentLength)) {
            return;
        }
        // Only URLs that WebViewUtils.isApkUrl accepts are downloaded, and any other file the host
        // left is not started at all; the current downloadApkListener is passed as it is, even
        // while it is still null.
        if (canDownloadApk && WebViewUtils.isApkUrl(url)) {
            DownloadHelper.downloadApkWithCallback(url, downloadApkListener);
        }
    }

    @Override
    public void setWebViewClient(android.webkit.WebViewClient client) {
        // Only the bridge's own client type is told its view; a client of any other class is
        // installed unbound.
        if (client instanceof CommonWebViewClient) {
            ((CommonWebViewClient) client).setWebView(this);
        }
        super.setWebViewClient(client);
    }

    @Override
    public void setWebChromeClient(android.webkit.WebChromeClient client) {
        // As with the view client, only a CommonWebChromeClient is bound to this view before it is
        // installed.
        if (client instanceof CommonWebChromeClient) {
            ((CommonWebChromeClient) client).setWebView(this);
        }
        super.setWebChromeClient(client);
    }

    /**
     * Evaluates the script in the page; the callback gets its result as text on the main thread.
     */
    public void executeJavascript(String script, JsResultCallback callback) {
        javascriptExecutor.executeJs(this, script, callback);
    }

    @Override
    public void destroy() {
        // The executor is cleared first, while the view it ran scripts in still exists.
        javascriptExecutor.clear();
        super.destroy();
    }

    public static boolean isWriteLog() {
        return writeLog;
    }

    public static void setWriteLog(boolean writeLog) {
        CommonWebView.writeLog = writeLog;
    }

    public static WebH5Config getWebH5Config() {
        return webH5Config;
    }

    public static void setWebH5Config(WebH5Config config) {
        // Static like writeLog, so a new config affects every CommonWebView that reads it
        // afterwards.
        webH5Config = config;
    }

    public CommonWebViewListener getCommonWebViewListener() {
        return commonWebViewListener;
    }

    public void setCommonWebViewListener(CommonWebViewListener listener) {
        // handleDownload asks this listener before any built-in download; null leaves every
        // download to the built-in rule.
        this.commonWebViewListener = listener;
    }

    public CommandScriptListener getMTCommandScriptListener() {
        return commandScriptListener;
    }

    public void setMTCommandScriptListener(CommandScriptListener listener) {
        this.commandScriptListener = listener;
    }

    public CommandScriptHandler getCommandScriptHandler() {
        return commandScriptHandler;
    }

    public void setCommandScriptHandler(CommandScriptHandler handler) {
        this.commandScriptHandler = handler;
    }

    public WebPageLogEventListener getWebPageLogEventListener() {
        return webPageLogEventListener;
    }

    public void setWebPageLogEventListener(WebPageLogEventListener listener) {
        this.webPageLogEventListener = listener;
    }

    public WebPageTimeEventListener getWebPageTimeEventListener() {
        return webPageTimeEventListener;
    }

    public void setWebPageTimeEventListener(WebPageTimeEventListener listener) {
        this.webPageTimeEventListener = listener;
    }

    public DownloadApkListener getDownloadApkListener() {
        return downloadApkListener;
    }

    public void setDownloadApkListener(DownloadApkListener listener) {
        this.downloadApkListener = listener;
    }

    public boolean isCanDownloadApk() {
        return canDownloadApk;
    }

    public void setCanDownloadApk(boolean canDownloadApk) {
        this.canDownloadApk = canDownloadApk;
    }

    /**
     * The FileProvider authority for camera and file-chooser outputs; empty lets WebFileUtils find
     * the app's FileProvider.
     */
    public String getFileProviderAuthority() {
        return fileProviderAuthority;
    }

    public void setFileProviderAuthority(String authority) {
        this.fileProviderAuthority = authority;
    }
}
