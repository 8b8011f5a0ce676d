/*
 * Applies a title sent by page script by calling onReceivedTitle on the WebView's own
 * WebChromeClient with the Model's content, then acknowledges the page with the script's plain
 * post-message.
 */
package com.renvozo.webview.mtscript;

import android.os.Build;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class SetTitleCallback extends BaseCommandScript.ModelCallback<MTCommandSetTitleScript.Model> {
    final MTCommandSetTitleScript script;

    SetTitleCallback(MTCommandSetTitleScript script, Class<MTCommandSetTitleScript.Model> modelClass) {
        script.super(modelClass);
        this.script = script;
    }

    @Override
    public void onReceive(MTCommandSetTitleScript.Model model) {
        final WebView webView = script.getWebView();
        if (webView != null) {
            WebChromeClient chromeClient = null;
            // getWebChromeClient exists only from API 26, so on older versions the title is not
            // set, but the page is still acknowledged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                chromeClient = webView.getWebChromeClient();
            }
            if (chromeClient != null) {
                String content = model.content;
                // A null title becomes an empty string so onReceivedTitle always gets text.
                if (content == null) {
                    content = "";
                }
                chromeClient.onReceivedTitle(webView, content);
            }
        }
        script.loadUrl(script.getPostMessageScript());
    }
}
