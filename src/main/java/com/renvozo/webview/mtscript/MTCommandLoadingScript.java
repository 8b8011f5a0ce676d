/*
 * Handles the loading command: execute gives handleParams a LoadingCallback, which reads the show
 * flag from the parsed Model and toggles the host's loading indicator.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

public class MTCommandLoadingScript extends BaseCommandScript {
    public static final String NAME = "loading";

    public MTCommandLoadingScript(Activity activity, CommonWebView webView, Uri decodeUri) {
        super(activity, webView, decodeUri);
    }

    public static class Model implements UnProguard {
        public boolean show;
    }

    @Override
    public boolean execute() {
        LoadingCallback callback = new LoadingCallback(this, Model.class);
        handleParams(callback);
        return true;
    }

    @Override
    public boolean needsCallback() {
        return false;
    }
}
