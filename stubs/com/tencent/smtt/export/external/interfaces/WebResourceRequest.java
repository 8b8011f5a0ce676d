// Stand-in for Tencent X5's WebResourceRequest (com.tencent.smtt.export.external.interfaces, tbssdk: not
// served): wraps the platform's android.webkit.WebResourceRequest, which does the work.
package com.tencent.smtt.export.external.interfaces;

public class WebResourceRequest {
    private final android.webkit.WebResourceRequest platform;

    public WebResourceRequest(android.webkit.WebResourceRequest platform) {
        this.platform = platform;
    }
}
