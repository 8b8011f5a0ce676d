/*
 * Receives the tag and message pairs that WebViewUtils.notifyLogListener forwards.
 */
package com.renvozo.webview.utils;

public interface LogListener {
    void onLog(String tag, String msg);
}
