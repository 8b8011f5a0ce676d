/*
 * Command count. execute passes a CountHandler to handleParams, and the handler logs eventId with
 * its attributes through either the WebView's log listener or the commandHandler.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import java.util.HashMap;

/**
 * 统计事件
 */
public class MTCommandCountScript extends MTScriptHandler {
    public static final String COMMAND_NAME = "count";

    public MTCommandCountScript(Activity activity, CommonWebView webView, Uri uri) {
        super(activity, webView, uri);
    }


    @Override
    public boolean needsCallback() {
        return false;
    }

    @Override
    public boolean execute() {
        handleParams(new CountHandler(this, Model.class));
        return true;
    }

    /**
     * eventId must be non-empty for anything to be logged. attributes and type are passed on as
     * they are, and type reaches only the WebView listener.
     */
    public static class Model implements UnProguard {
        public String eventId;
        public HashMap<String, String> attributes;
        public String type;
    }
}
