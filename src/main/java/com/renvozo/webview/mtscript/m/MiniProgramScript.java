/*
 * Claims URIs whose host is exactly "miniprogram" and runs each one through a new
 * MTCommandMiniProgramScript, passing it the shared handler from MTScript. handle returns true
 * when either the shared handler or the view's own handler is set, whatever execute returns.
 */
package com.renvozo.webview.mtscript.m;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.mtscript.MTCommandMiniProgramScript;
import com.renvozo.webview.mtscript.MTScript;

public class MiniProgramScript extends MTScript {

    @Override
    public boolean handle(Activity activity, CommonWebView webView, Uri uri) {
        MTCommandMiniProgramScript miniProgramScript = new MTCommandMiniProgramScript(activity, webView, uri);
        miniProgramScript.setCommandScriptHandler(getCommandHandler());
        miniProgramScript.execute();

        return getCommandHandler() != null || webView.getCommandScriptHandler() != null;
    }

    @Override
    public boolean matches(CommonWebView webView, Uri uri) {
        // A null URI, or one without a host, never matches.
        String host = uri == null ? "" : uri.getHost();
        return "miniprogram".equals(host);
    }

}
