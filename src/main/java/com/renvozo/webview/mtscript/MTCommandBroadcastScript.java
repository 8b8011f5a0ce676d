/*
 * Lets page script send an Android broadcast. execute registers a BroadcastHandler that parses
 * action and data from the message, and handleBroadcast sends an Intent with that action from the
 * current activity. Only actions that begin with the com.renvozo prefix are sent. The data string
 * and the WebView's current url travel as extras. The page receives the message script only after
 * a broadcast is actually sent.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;
import com.renvozo.webview.utils.WebViewUtils;

/**
 * 通过广播 Web 发送 Native。
 */
public class MTCommandBroadcastScript extends MTScriptHandler {
    public static final String COMMAND_NAME = "broadcast";
    /**
     * Extra key under which receivers find the url of the page that sent the broadcast.
     */
    public static final String SOURCE_URL_KEY = "source_url";

    public MTCommandBroadcastScript(Activity activity, CommonWebView webView, Uri uri) {
        super(activity, webView, uri);
    }


    @Override
    public boolean needsCallback() {
        return false;
    }

    @Override
    public boolean execute() {
        handleParams(new BroadcastHandler(this, Model.class));
        return true;
    }

    protected boolean handleBroadcast(Model model) {
        // An action that is empty or lacks the prefix is dropped without a reply. The method
        // returns true in every case.
        if (!TextUtils.isEmpty(model.action) && (model.action.startsWith("com.renvozo"))) {
            try {
                Activity activity = getActivity();
                if (activity != null) {
                    Intent intent = new Intent(model.action);
                    if (model.data != null) {
                        intent.putExtra("data", model.data);
                    }
                    intent.putExtra(SOURCE_URL_KEY, getWebView().getUrl());
                    activity.sendBroadcast(intent);
                    WebViewUtils.logDebug("MTScript",
                            "send broadcast - action:" + model.action + " data:" + model.data + " url: " +
                                    intent.getStringExtra(SOURCE_URL_KEY));
                    loadUrl(getPostMessageScript());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public static class Model implements UnProguard {
        public String action;
        public String data;
    }
}
