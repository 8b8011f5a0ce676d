/*
 * Runs each drawImage request on a new, named thread. Bitmap decoding, drawing and saving in the
 * owner's drawImages therefore run off the calling thread.
 */
package com.renvozo.webview.mtscript;

final class DrawImageHandler extends MTScriptHandler.ModelCallback<MTCommandDrawImageScript.Model> {
	final MTCommandDrawImageScript owner;

	DrawImageHandler(MTCommandDrawImageScript owner, Class<MTCommandDrawImageScript.Model> modelClass) {
		owner.super(modelClass);
		this.owner = owner;
	}

	@Override
	public void onModelParsed(MTCommandDrawImageScript.Model model) {
		new Thread(
				new DrawImageRunnable(this, model),
				"CommonWebView-MTCommandDrawImageScript-drawImage")
		.start();
	}
}
