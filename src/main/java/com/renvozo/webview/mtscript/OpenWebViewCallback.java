/*
 * Passes the parsed link model to handleModel, which opens the url and then always loads one reply
 * script into the page.
 */
package com.renvozo.webview.mtscript;

class OpenWebViewCallback extends BaseCommandScript.ScriptCallback<MTCommandOpenWebViewScript.Model> {
    final MTCommandOpenWebViewScript outer;

    OpenWebViewCallback(MTCommandOpenWebViewScript outer, Class<MTCommandOpenWebViewScript.Model> cls) {
        outer.super(cls);
        this.outer = outer;
    }

    @Override
    public void onModelParsed(MTCommandOpenWebViewScript.Model model) {
        outer.handleModel(model);
    }
}
