/*
 * Passes the parsed share photo Model straight to MTCommandSharePhotoScript.handleModel, which
 * chooses between the direct share and the base64 flow.
 */
package com.renvozo.webview.mtscript;

class SharePhotoCallback extends BaseCommandScript.ModelCallback<MTCommandSharePhotoScript.Model> {
    final MTCommandSharePhotoScript script;

    SharePhotoCallback(MTCommandSharePhotoScript script, Class<MTCommandSharePhotoScript.Model> modelClass) {
        script.super(modelClass);
        this.script = script;
    }

    @Override
    public void onReceive(MTCommandSharePhotoScript.Model model) {
        script.handleModel(model);
    }
}
