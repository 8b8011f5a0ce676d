/*
 * Passes the parsed saveImage model to the owner. The owner queues the download and answers the
 * page with a success or error script.
 */
package com.renvozo.webview.mtscript;

final class DownloadImageHandler extends MTScriptHandler.ModelCallback<MTCommandDownloadImageScript.Model> {
	final MTCommandDownloadImageScript owner;

	DownloadImageHandler(MTCommandDownloadImageScript owner, Class<MTCommandDownloadImageScript.Model> modelClass) {
		owner.super(modelClass);
		this.owner = owner;
	}

	@Override
	public void onModelParsed(MTCommandDownloadImageScript.Model model) {
		owner.saveImage(model);
	}
}
