/*
 * Lets page script set the WebView title: execute gives a SetTitleCallback to handleParams, and
 * that callback passes the Model's content to the WebChromeClient and then acknowledges the page.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

public class MTCommandSetTitleScript extends BaseCommandScript {
    public static final String SET_TITLE = "setTitle";

    public MTCommandSetTitleScript(Activity activity, CommonWebView webView, Uri uri) {
        super(activity, webView, uri);
    }

    @Override
    public boolean execute() {
        handleParams(new SetTitleCallback(this, Model.class));
        return true;
    }

    @Override
    public boolean needsCallback() {
        return false;
    }

    public static class Model implements UnProguard {
        /**
         * A null content is replaced by an empty string in SetTitleCallback.
         */
        public String content;
    }
}
