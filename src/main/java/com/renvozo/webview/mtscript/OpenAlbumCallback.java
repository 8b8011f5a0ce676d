/*
 * Passes the parsed openPhotoLibrary model to the album script's handleModel, which saves the
 * request state and opens the picker.
 */
package com.renvozo.webview.mtscript;

class OpenAlbumCallback extends BaseCommandScript.ScriptCallback<MTCommandOpenAlbumScript.Model> {
    final MTCommandOpenAlbumScript outer;

    OpenAlbumCallback(MTCommandOpenAlbumScript outer, Class<MTCommandOpenAlbumScript.Model> cls) {
        outer.super(cls);
        this.outer = outer;
    }

    @Override
    public void onModelParsed(MTCommandOpenAlbumScript.Model model) {
        outer.handleModel(model);
    }
}
