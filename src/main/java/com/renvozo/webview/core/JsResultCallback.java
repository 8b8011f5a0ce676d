/*
 * Receives the string value a page script produced, delivered on the main thread.
 */
package com.renvozo.webview.core;

public interface JsResultCallback {
    void onResult(String result);
}
