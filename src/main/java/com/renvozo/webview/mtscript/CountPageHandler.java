/*
 * Forwards page timing from the countPage command to the WebView's time listener, then replies
 * with the owner's message script.
 */
package com.renvozo.webview.mtscript;

import com.renvozo.webview.core.CommonWebView;

import com.renvozo.webview.listener.WebPageTimeEventListener;

final class CountPageHandler extends MTScriptHandler.ModelCallback<MTCommandCountPageScript.Model> {
	final MTCommandCountPageScript owner;

	CountPageHandler(MTCommandCountPageScript owner, Class<MTCommandCountPageScript.Model> modelClass) {
		owner.super(modelClass);
		this.owner = owner;
	}

	@Override
	public void onModelParsed(MTCommandCountPageScript.Model model) {
		CommonWebView webView = owner.getWebView();
		if(webView != null) {
			WebPageTimeEventListener webPageTimeEventListener = webView.getWebPageTimeEventListener();
			if(webPageTimeEventListener != null) {
				// Only the exact type "start" begins timing. Any other value, including null, is
				// treated as a stop for model.page_id.
				if("start".equals(model.type)) {
					webPageTimeEventListener.onPageStart(model.page_id);
				} else {
					webPageTimeEventListener.onPageStop(model.page_id);
				}
			}
			// Reached only when the WebView exists, so with no WebView the page gets no reply.
			owner.loadUrl(owner.getPostMessageScript());
		}
	}
}
