/*
 * Forwards a miniprogram command to a handler. execute passes a MiniProgramCallback to
 * handleParams, and that callback hands the parsed Model, with its username, id, path and type, to
 * the handler.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import com.renvozo.webview.listener.CommandScriptHandler;

public class MTCommandMiniProgramScript extends BaseCommandScript {
    public static final String NAME = "miniprogram";
    
    /**
     * Set through setCommandScriptHandler. While it is still null when the parsed model arrives,
     * MiniProgramCallback falls back to getCommandScriptHandler.
     */
    CommandScriptHandler handler = null;

    public MTCommandMiniProgramScript(Activity activity, CommonWebView webView, Uri decodeUri) {
        super(activity, webView, decodeUri);
    }

    public static class Model implements UnProguard {
        public String username;
        public String id;
        public String path;
        public int type;
    }
    
    public void setCommandScriptHandler(CommandScriptHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean execute() {
        MiniProgramCallback callback = new MiniProgramCallback(this, Model.class);
        handleParams(callback);
        return true;
    }

    @Override
    public boolean needsCallback() {
        return true;
    }
}
