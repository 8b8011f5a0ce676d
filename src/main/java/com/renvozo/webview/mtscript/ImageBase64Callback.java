/*
 * Receives the parsed getImageBase64 parameters and passes them to the owning script, which reads
 * the image off the main thread and answers the page.
 */
package com.renvozo.webview.mtscript;

class ImageBase64Callback extends BaseCommandScript.ScriptCallback<MTCommandImageBase64GetScript.Model> {
    final MTCommandImageBase64GetScript outer;

    ImageBase64Callback(MTCommandImageBase64GetScript outer, Class<MTCommandImageBase64GetScript.Model> cls) {
        outer.super(cls);
        this.outer = outer;
    }

    @Override
    public void onModelParsed(MTCommandImageBase64GetScript.Model model) {
        outer.loadImage(model);
    }
}
