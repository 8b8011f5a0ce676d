// Stand-in for Tencent X5's WebChromeClient (com.tencent.smtt.sdk, tbssdk: not served): the
// platform's android.webkit.WebChromeClient does the work; X5's file-chooser hook (which the
// platform has no public form of) is an empty hook subclasses may override.
package com.tencent.smtt.sdk;

import android.net.Uri;
import android.webkit.ValueCallback;

public class WebChromeClient extends android.webkit.WebChromeClient {

    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String captureType) {
    }
}
