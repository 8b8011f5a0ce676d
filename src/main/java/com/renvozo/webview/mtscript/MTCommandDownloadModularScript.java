/*
 * Command downloadmodule. When the parsed model has both a url and a module name,
 * UrlRouter.downloadModule starts with the activity, WebView, commandHandler and the
 * disableRefresh flag. The page always receives the message script.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;
import com.renvozo.webview.utils.UrlRouter;

/**
 * 开始下载模块。
 */
public class MTCommandDownloadModularScript extends MTScriptHandler {
    public static final String COMMAND_NAME = "downloadmodule";

    public MTCommandDownloadModularScript(Activity activity, CommonWebView webView, Uri uri) {
        super(activity, webView, uri);
    }


    @Override
    public boolean needsCallback() {
        return false;
    }

    @Override
    public boolean execute() {
        handleParams(new DownloadModularHandler(this, Model.class));
        return true;
    }

    protected void downloadModule(Model model) {
        String url = model.url;
        String module = model.module;

        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(module)) {
            UrlRouter.downloadModule(getActivity(), module, url, getWebView(), commandHandler, model.disableRefresh);
        }
        // Sent even when url or module is empty, so the page gets a reply whether or not a
        // download started.
        loadUrl(getPostMessageScript());
    }

    public static class Model implements UnProguard {
        public String url;
        public String module;
        /**
         * Forwarded unchanged to UrlRouter.downloadModule; it is false when the page omits it.
         */
        public boolean disableRefresh;
    }
}
