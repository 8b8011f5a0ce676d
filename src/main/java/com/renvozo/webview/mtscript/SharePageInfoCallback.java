/*
 * Receives the share parameters for the current page and passes them to
 * commandHandler.shareWebPage, using description as the share text and a
 * SharePageInfoShareListener to report the result.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;

import com.renvozo.webview.utils.WebViewUtils;

class SharePageInfoCallback extends BaseCommandScript.ModelCallback<MTCommandSharePageInfoScript.Model> {
    final MTCommandSharePageInfoScript script;

    SharePageInfoCallback(MTCommandSharePageInfoScript script, Class<MTCommandSharePageInfoScript.Model> modelClass) {
        script.super(modelClass);
        this.script = script;
    }

    @Override
    public void onReceive(MTCommandSharePageInfoScript.Model model) {
        String topic = model.description;
        String shareImageUrl = model.image;
        String link = model.link;
        String title = model.title;
        WebViewUtils.logDebug("MTScript", "title==" + title + "==localUri=" + script.getDecodedUrl() + " shareContent=" + topic + " shareImageUrl=" + shareImageUrl + " link:" + link);

        Activity activity = script.getActivity();
        // Without a handler or an activity nothing is shared and the page gets no reply.
        if (script.commandHandler != null && activity != null) {
            script.commandHandler.shareWebPage(activity, shareImageUrl, title, topic, link, new SharePageInfoShareListener(this));
        }
    }
}
