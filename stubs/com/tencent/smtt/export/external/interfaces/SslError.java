// Stand-in for Tencent X5's SslError (com.tencent.smtt.export.external.interfaces, tbssdk: not
// served): wraps the platform's android.net.http.SslError, which does the work.
package com.tencent.smtt.export.external.interfaces;

public class SslError {
    private final android.net.http.SslError platform;

    public SslError(android.net.http.SslError platform) {
        this.platform = platform;
    }
}
