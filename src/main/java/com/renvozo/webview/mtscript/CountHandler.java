/*
 * Routes a count event from the page to native logging. The WebView's log listener is preferred,
 * and the owner's commandHandler is used only when that listener is missing.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.text.TextUtils;

import com.renvozo.webview.core.CommonWebView;

final class CountHandler extends MTScriptHandler.ModelCallback<MTCommandCountScript.Model> {
	final MTCommandCountScript owner;

	CountHandler(MTCommandCountScript owner, Class<MTCommandCountScript.Model> modelClass) {
		owner.super(modelClass);
		this.owner = owner;
	}

	@Override
	public void onModelParsed(MTCommandCountScript.Model model) {
		// Without an event id nothing is logged, but the message script below is still loaded. A
		// null activity instead returns early and skips the reply.
		if(model != null && !TextUtils.isEmpty(model.eventId)) {
			Activity activity = owner.getActivity();
			if(activity == null) {
				return;
			}
			CommonWebView webView = owner.getWebView();
			if(webView != null && webView.getWebPageLogEventListener() != null) {
				webView.getWebPageLogEventListener().onWebPageLogEvent(activity, model.eventId, model.attributes, model.type);
			} else if(owner.commandHandler != null) {
				// This fallback does not receive model.type.
				owner.commandHandler.onWebViewLogEvent(activity, model.eventId, model.attributes);
			}

		}
		owner.loadUrl(owner.getPostMessageScript());
	}
}
