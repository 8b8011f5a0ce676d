/*
 * Command countPage. execute passes a CountPageHandler to handleParams, and the handler forwards
 * type and page_id to the WebView's time listener.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

/**
 * 页面行为统计
 */
public class MTCommandCountPageScript extends MTScriptHandler {
    public static final String COMMAND_NAME = "countPage";

    public MTCommandCountPageScript(Activity activity, CommonWebView webView, Uri uri) {
        super(activity, webView, uri);
    }


    @Override
    public boolean needsCallback() {
        return false;
    }

    @Override
    public boolean execute() {
        handleParams(new CountPageHandler(this, Model.class));
        return true;
    }

    /**
     * A type of "start" starts timing for page_id; any other value stops it.
     */
    public static class Model implements UnProguard {
        public String type;
        public String page_id;
    }
}
