/*
 * Opens, installs or updates another app on a page's request. handleOpenApp first asks
 * shouldInstall whether the package is missing or older than the requested version. If so, it
 * downloads an APK, loads a non-APK url in the WebView, or opens the app store. Otherwise it opens
 * the scheme as a view intent, or failing that launches the package by name, and it always returns
 * true.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.renvozo.library.util.app.AppUtils;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.download.DownloadHelper;
import com.renvozo.webview.utils.UnProguard;
import com.renvozo.webview.utils.WebViewUtils;

public class MTCommandOpenAppScript extends BaseCommandScript {
    public static final String NAME = "openapp";
    /**
     * Taken from the WebView at construction. When false, an APK url sends the user to the app
     * store instead of downloading.
     */
    private boolean canDownloadApk = true;

    public MTCommandOpenAppScript(Activity activity, CommonWebView webView, Uri decodeUri) {
        super(activity, webView, decodeUri);
        if (webView != null) {
            canDownloadApk = webView.isCanDownloadApk();
        }
    }

    public static class Model implements UnProguard {
        @SerializedName("package")
        public String packageName;
        public String scheme;
        public int version;
        public String url;
        public String push_title;
        public String push_installed;
        public String push_not_installed;
    }

    @Override
    public boolean execute() {
        OpenAppCallback callback = new OpenAppCallback(this, Model.class);
        handleParams(callback);
        return true;
    }

    private boolean shouldInstall(Model model) {
        String packageName = model.packageName;
        // With an empty package name nothing is checked and the result is false.
        if (!TextUtils.isEmpty(packageName)) {
            boolean isInstalled = AppUtils.isAppInstalled(packageName);
            if (!isInstalled) {
                return true;
            }

            int remoteVersionCode = model.version;
            // A version of 0 or less skips the version check, so an installed app counts as
            // current. For example, remote 120 with local 118 means install.
            if (remoteVersionCode > 0) {
                int localVersionCode = WebViewUtils.getVersionCode(packageName);
                if (localVersionCode < remoteVersionCode) {
                    return true;
                }
            }
        }

        return false;
    }
    
    protected boolean handleOpenApp(Model model) {
        String packageName = model.packageName;
        String scheme = model.scheme;
        String url = model.url;
        Activity activity = getActivity();

        if (shouldInstall(model)) {
            if (!TextUtils.isEmpty(url)) {
                if (WebViewUtils.isApkUrl(url)) {
                    if (canDownloadApk) {
                        CommonWebView commonWebView = getWebView();
                        // The download listener is null when there is no WebView.
                        DownloadHelper.downloadApkWithCallback(url,
                                (commonWebView != null ? commonWebView.getDownloadApkListener() : null));
                    } else {
                        WebViewUtils.openAppStore(activity, packageName);
                    }
                } else {
                    // A url that is not an APK link is loaded into this same WebView.
                    loadUrlInView(getWebView(), url);
                }
            } else {
                WebViewUtils.openAppStore(activity, packageName);
            }
        } else if (activity != null && !TextUtils.isEmpty(scheme)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(scheme));
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!TextUtils.isEmpty(packageName)) {
            if (AppUtils.isAppInstalled(packageName)) {
                AppUtils.launchApp(activity, packageName);
            }
        }

        return true;
    }
    
    /**
     * Overridable hook for showing a non-APK url; by default it does nothing without a WebView.
     */
    protected void loadUrlInView(CommonWebView webView, String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean needsCallback() {
        return true;
    }
}
