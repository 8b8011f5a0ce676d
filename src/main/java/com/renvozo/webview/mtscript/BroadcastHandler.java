/*
 * Parses the broadcast command's JSON message itself, reading the action and data strings into a
 * model. It then hands the model to the owning MTCommandBroadcastScript to send.
 */
package com.renvozo.webview.mtscript;

import org.json.JSONObject;

final class BroadcastHandler extends MTScriptHandler.ModelCallback<MTCommandBroadcastScript.Model> {
	final MTCommandBroadcastScript owner;

	BroadcastHandler(MTCommandBroadcastScript owner, Class<MTCommandBroadcastScript.Model> modelClass) {
		owner.super(modelClass);
		this.owner = owner;
	}

	@Override
	protected void parseAndDispatch(String msg) {
		// A null message dispatches nothing.
		if(msg == null) {
			return;
		}
		MTCommandBroadcastScript.Model model = new MTCommandBroadcastScript.Model();
		// Malformed JSON still dispatches a model, with action and data left null. Keys that are
		// missing become empty strings through optString.
		try {
			JSONObject msgJson = new JSONObject(msg);
			model.action = msgJson.optString("action");
			model.data = msgJson.optString("data");

		} catch (Exception ignored) {
		}
		onModelParsed(model);
	}

	@Override
	public void onModelParsed(MTCommandBroadcastScript.Model model) {
		owner.handleBroadcast(model);
	}
}
