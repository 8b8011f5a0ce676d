/*
 * Passes the parsed downloadmodule model to the owner. The owner starts the module download only
 * when both url and module are present, and always replies with the message script.
 */
package com.renvozo.webview.mtscript;

final class DownloadModularHandler extends MTScriptHandler.ModelCallback<MTCommandDownloadModularScript.Model> {
	final MTCommandDownloadModularScript owner;

	DownloadModularHandler(MTCommandDownloadModularScript owner, Class<MTCommandDownloadModularScript.Model> modelClass) {
		owner.super(modelClass);
		this.owner = owner;
	}

	@Override
	public void onModelParsed(MTCommandDownloadModularScript.Model model) {
		owner.downloadModule(model);
	}
}
