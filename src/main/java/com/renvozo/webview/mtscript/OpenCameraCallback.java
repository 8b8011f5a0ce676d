/*
 * Passes the parsed openCamera model to the camera script's handleModel, which saves the request
 * state and starts the capture.
 */
package com.renvozo.webview.mtscript;

class OpenCameraCallback extends BaseCommandScript.ScriptCallback<MTCommandOpenCameraScript.Model> {
    final MTCommandOpenCameraScript outer;

    OpenCameraCallback(MTCommandOpenCameraScript outer, Class<MTCommandOpenCameraScript.Model> cls) {
        outer.super(cls);
        this.outer = outer;
    }

    @Override
    public void onModelParsed(MTCommandOpenCameraScript.Model model) {
        outer.handleModel(model);
    }
}
