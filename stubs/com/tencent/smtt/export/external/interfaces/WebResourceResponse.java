// Stand-in for Tencent X5's WebResourceResponse (com.tencent.smtt.export.external.interfaces, tbssdk: not
// served): wraps the platform's android.webkit.WebResourceResponse, which does the work.
package com.tencent.smtt.export.external.interfaces;

public class WebResourceResponse {
    private final android.webkit.WebResourceResponse platform;

    public WebResourceResponse(android.webkit.WebResourceResponse platform) {
        this.platform = platform;
    }
}
