/*
 * Keeps a process-wide static list of MTScript handlers and one shared CommandScriptHandler. A
 * script declares the URIs it serves through matches and acts on them through handle, which
 * returns a boolean result. register adds to the list and rejects null; unregister removes the
 * first equal entry and only logs a null argument. Subclasses read the shared handler through
 * getCommandHandler.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.WebViewUtils;

import com.renvozo.webview.listener.CommandScriptHandler;

import java.util.ArrayList;

public abstract class MTScript {

    private static ArrayList<MTScript> scripts = new ArrayList<>();
    private static CommandScriptHandler commandHandler = null;

    public static ArrayList<MTScript> getScripts() {
        // Returns the live list, so any change the caller makes alters what is registered.
        return scripts;
    }

    /**
     * 注册Script
     */
    public static void register(MTScript script) {
        if (script == null) {
            throw new IllegalArgumentException("Script must no be null please!!!");
        }

        scripts.add(script);
    }

    public static void setCommandHandler(CommandScriptHandler commandHandler) {
        MTScript.commandHandler = commandHandler;
    }

    public static void unregister(MTScript script) {
        if (script != null) {
            scripts.remove(script);
        } else {
            WebViewUtils.logDebug("CommonWebView", "Do not call unregister script with null object!");
        }
    }


    public abstract boolean handle(Activity activity, CommonWebView webView, Uri uri);

    public abstract boolean matches(CommonWebView webView, Uri uri);


    protected CommandScriptHandler getCommandHandler() {
        return commandHandler;
    }
}
