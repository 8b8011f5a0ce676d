/*
 * Command setWebViewBouncesEnabled. execute hands a BouncesEnabledHandler to handleParams and
 * returns true; the handler applies the parsed value and replies to the page.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

/**
 * 开启或关闭 WebView 的反弹效果。
 */
public class MTCommandBouncesEnabledScript extends MTScriptHandler {
    public static final String COMMAND_NAME = "setWebViewBouncesEnabled";

    public MTCommandBouncesEnabledScript(Activity activity, CommonWebView webView, Uri uri) {
        super(activity, webView, uri);
    }


    @Override
    public boolean needsCallback() {
        return false;
    }

    @Override
    public boolean execute() {
        handleParams(new BouncesEnabledHandler(this, Model.class));
        return true;
    }


    /**
     * Filled from the command's parameters. value is package-private and stays false unless the
     * parser sets it.
     */
    public static class Model implements UnProguard {
        /**
         * 是否开启反弹效果。
         */
        boolean value;
    }
}
