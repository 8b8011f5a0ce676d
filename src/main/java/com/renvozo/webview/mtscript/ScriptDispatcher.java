package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.listener.CommandScriptListener;
import com.renvozo.webview.utils.WebViewUtils;

import java.util.Locale;

/**
 * Routes the page's "mtcommand://name?..." links to the built-in command scripts by name (the
 * host, compared exactly).
 */
public class ScriptDispatcher {
    private static final String TAG = "CommonWebView[ScriptDispatcher]";
    public static final String MT_COMMAND_SCHEME = "mtcommand";

    public static boolean isMtCommandUrl(String url) {
        return !TextUtils.isEmpty(url) && url.toLowerCase(Locale.US).startsWith(MT_COMMAND_SCHEME + "://");
    }

    /**
     * Runs the command the uri names with the host's listener.
     *
     * @return false when no built-in command has that name
     */
    public static boolean tryHandle(Activity activity, CommonWebView webView, Uri uri,
                                    CommandScriptListener listener) {
        BaseCommandScript script = createScript(activity, webView, uri);
        if (script == null) {
            WebViewUtils.logInfo(TAG, "no built-in command for " + uri);
            return false;
        }
        script.setCommandHandler(listener);
        return script.execute();
    }

    static BaseCommandScript createScript(Activity activity, CommonWebView webView, Uri uri) {
        String name = uri == null ? null : uri.getHost();
        if (name == null) {
            return null;
        }
        switch (name) {
            case MTCommandBouncesEnabledScript.COMMAND_NAME:
                return new MTCommandBouncesEnabledScript(activity, webView, uri);
            case MTCommandBroadcastScript.COMMAND_NAME:
                return new MTCommandBroadcastScript(activity, webView, uri);
            case MTCommandCheckAppInstalledScript.COMMAND_NAME:
                return new MTCommandCheckAppInstalledScript(activity, webView, uri);
            case MTCommandCountScript.COMMAND_NAME:
                return new MTCommandCountScript(activity, webView, uri);
            case MTCommandCountPageScript.COMMAND_NAME:
                return new MTCommandCountPageScript(activity, webView, uri);
            case MTCommandDownloadImageScript.COMMAND_NAME:
                return new MTCommandDownloadImageScript(activity, webView, uri);
            case MTCommandDownloadModularScript.COMMAND_NAME:
                return new MTCommandDownloadModularScript(activity, webView, uri);
            case MTCommandDrawImageScript.COMMAND_NAME:
                return new MTCommandDrawImageScript(activity, webView, uri);
            case MTCommandImageBase64GetScript.NAME:
                return new MTCommandImageBase64GetScript(activity, webView, uri);
            case MTCommandLoadingScript.NAME:
                return new MTCommandLoadingScript(activity, webView, uri);
            case MTCommandMiniProgramScript.NAME:
                return new MTCommandMiniProgramScript(activity, webView, uri);
            case MTCommandOpenAlbumScript.NAME:
                return new MTCommandOpenAlbumScript(activity, webView, uri);
            case MTCommandOpenAppScript.NAME:
                return new MTCommandOpenAppScript(activity, webView, uri);
            case MTCommandOpenCameraScript.NAME:
                return new MTCommandOpenCameraScript(activity, webView, uri);
            case MTCommandOpenWebViewScript.NAME:
                return new MTCommandOpenWebViewScript(activity, webView, uri);
            case MTCommandRequestProxyScript.GET_PROXY:
            case MTCommandRequestProxyScript.POST_PROXY:
            case MTCommandRequestProxyScript.MT_GET_PROXY:
            case MTCommandRequestProxyScript.MT_POST_PROXY:
                return new MTCommandRequestProxyScript(activity, webView, uri);
            case MTCommandSetTitleScript.SET_TITLE:
                return new MTCommandSetTitleScript(activity, webView, uri);
            case MTCommandSharePageInfoScript.SHARE_PAGE_INFO:
                return new MTCommandSharePageInfoScript(activity, webView, uri);
            case MTCommandSharePhotoScript.SHARE_PHOTO:
                return new MTCommandSharePhotoScript(activity, webView, uri);
            case MTCommandStorageScript.KEY_SET:
            case MTCommandStorageScript.KEY_GET:
                return new MTCommandStorageScript(activity, webView, uri);
            default:
                return null;
        }
    }
}
