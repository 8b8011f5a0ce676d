// Stand-in for Tencent X5's SslErrorHandler (com.tencent.smtt.export.external.interfaces, tbssdk: not
// served): wraps the platform's android.webkit.SslErrorHandler, which does the work.
package com.tencent.smtt.export.external.interfaces;

public class SslErrorHandler {
    private final android.webkit.SslErrorHandler platform;

    public SslErrorHandler(android.webkit.SslErrorHandler platform) {
        this.platform = platform;
    }
}
