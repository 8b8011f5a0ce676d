package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;

/**
 * The command scripts written against this name are BaseCommandScripts.
 */
public abstract class MTScriptHandler extends BaseCommandScript {

    public MTScriptHandler(Activity activity, CommonWebView webView, Uri uri) {
        super(activity, webView, uri);
    }
}
