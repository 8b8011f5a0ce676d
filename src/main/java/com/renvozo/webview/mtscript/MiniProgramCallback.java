/*
 * Delivers a parsed miniprogram Model to a handler, preferring the one set on the script over the
 * script's default handler. When the model is null or both handlers are missing, it only logs a
 * warning.
 */
package com.renvozo.webview.mtscript;

import com.renvozo.webview.utils.WebViewUtils;

import com.renvozo.webview.listener.CommandScriptHandler;

class MiniProgramCallback extends BaseCommandScript.ScriptCallback<MTCommandMiniProgramScript.Model> {
    final MTCommandMiniProgramScript outer;

    MiniProgramCallback(MTCommandMiniProgramScript outer, Class<MTCommandMiniProgramScript.Model> clz) {
        outer.super(clz);
        this.outer = outer;
    }

    @Override
    protected void onModelParsed(final MTCommandMiniProgramScript.Model model) {
        CommandScriptHandler scriptListener = (outer.handler != null ? outer.handler :
                                               outer.getCommandScriptHandler());

        if (model != null && scriptListener != null) {
            // The activity and WebView are passed as the script returns them; neither is checked
            // for null here.
            scriptListener.onOpenMiniProgram(outer.getActivity(), outer.getWebView(), model);
        } else {
            WebViewUtils.logWarn("CommonWebView",
                    "model or scriptListener == null when we received mini program script!");
        }
    }
}
