/*
 * Passes the parsed openapp model to handleOpenApp, which chooses between install, scheme and
 * launch; its boolean result is ignored here.
 */
package com.renvozo.webview.mtscript;

class OpenAppCallback extends BaseCommandScript.ScriptCallback<MTCommandOpenAppScript.Model> {
    final MTCommandOpenAppScript outer;

    OpenAppCallback(MTCommandOpenAppScript outter, Class<MTCommandOpenAppScript.Model> cls) {
        outter.super(cls);
        this.outer = outter;
    }

    @Override
    public void onModelParsed(MTCommandOpenAppScript.Model model) {
        outer.handleOpenApp(model);
    }
}
