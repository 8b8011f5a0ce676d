// Stand-in for Tencent X5's WebViewClient (com.tencent.smtt.sdk, tbssdk: not served): the
// platform's android.webkit.WebViewClient does the work; the X5-typed page callbacks are the
// empty hooks subclasses may override.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

public class WebViewClient extends android.webkit.WebViewClient {

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }
}
