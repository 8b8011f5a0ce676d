/*
 * Handles the isappinstalled command. When the parsed model lists packages, the owner checks which
 * are installed and loads a result script for this handler id. An empty or absent list produces no
 * reply.
 */
package com.renvozo.webview.mtscript;

import java.util.ArrayList;

final class CheckAppInstalledHandler extends MTScriptHandler.ModelCallback<MTCommandCheckAppInstalledScript.Model> {
	final MTCommandCheckAppInstalledScript owner;

	CheckAppInstalledHandler(MTCommandCheckAppInstalledScript owner, Class<MTCommandCheckAppInstalledScript.Model> modelClass) {
		owner.super(modelClass);
		this.owner = owner;
	}

	@Override
	public void onModelParsed(MTCommandCheckAppInstalledScript.Model model) {
		if(model.packages != null && model.packages.size() > 0) {
			// Holds one flag per package, in request order: 1 when the package is installed, 0
			// otherwise.
			ArrayList<Integer> packages = owner.checkAppsInstalled(model.packages);
			owner.loadUrl(owner.buildResultScript(owner.getHandlerId(), packages));
		}
	}
}
