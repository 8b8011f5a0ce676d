/*
 * Callback for the setWebViewBouncesEnabled command. Once the parameters are parsed, it passes
 * model.value and the owner's activity to the owner's commandHandler, then loads the owner's
 * message script.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;

final class BouncesEnabledHandler extends MTScriptHandler.ModelCallback<MTCommandBouncesEnabledScript.Model> {
	final MTCommandBouncesEnabledScript owner;

	BouncesEnabledHandler(MTCommandBouncesEnabledScript owner, Class<MTCommandBouncesEnabledScript.Model> modelClass) {
		// ModelCallback is an inner class of MTScriptHandler, so owner.super binds this callback
		// to the owning command as its enclosing instance.
		owner.super(modelClass);
		this.owner = owner;
	}

	@Override
	public void onModelParsed(MTCommandBouncesEnabledScript.Model model) {
		Activity activity = owner.getActivity();
		if (owner.commandHandler != null && activity != null) {
			owner.commandHandler.onWebViewBouncesEnableChanged(activity, model.value);
		}

		owner.loadUrl(owner.getPostMessageScript());
	}
}
