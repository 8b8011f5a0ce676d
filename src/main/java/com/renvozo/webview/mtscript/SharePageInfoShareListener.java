/*
 * Reports the outcome of a page share to the page through the script held by the callback: success
 * carries the share type, failure carries code 110, and cancel sends the plain post-message.
 */
package com.renvozo.webview.mtscript;

import com.renvozo.webview.listener.CommandScriptListener;

class SharePageInfoShareListener implements CommandScriptListener.ShareResultListener {
    final SharePageInfoCallback callback;

    SharePageInfoShareListener(SharePageInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String type) {
        // type is placed inside single quotes as it is.
        callback.script.loadUrl(JsScripts.successScript(callback.script.getHandlerId(),
                "{type:'" + type + "'}"));
    }

    @Override
    public void onFailure() {
        callback.script.loadUrl(JsScripts.errorScript(callback.script.getHandlerId(),
                110));
    }

    @Override
    public void onCancel() {
        callback.script.loadUrl(callback.script.getPostMessageScript());
    }
}
