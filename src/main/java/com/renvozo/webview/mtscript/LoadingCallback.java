/*
 * Turns a parsed loading command into a loading-indicator toggle through the script's command
 * handler, then acknowledges the page with the script's post-message script.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;

import com.renvozo.webview.listener.CommandScriptListener;

class LoadingCallback extends BaseCommandScript.ScriptCallback<MTCommandLoadingScript.Model> {
    final MTCommandLoadingScript outer;

    LoadingCallback(MTCommandLoadingScript outer, Class<MTCommandLoadingScript.Model> clz) {
        outer.super(clz);
        this.outer = outer;
    }

    @Override
    public void onModelParsed(MTCommandLoadingScript.Model model) {
        Activity activity = outer.getActivity();
        // Without an activity, nothing is toggled and no reply is sent to the page.
        if (activity == null) {
            return;
        }
        
        CommandScriptListener commandHandler = outer.commandHandler;
        if (commandHandler != null) {
            commandHandler.toggleLoading(activity, model.show);
        }

        outer.loadUrl(outer.getPostMessageScript());
    }
}
