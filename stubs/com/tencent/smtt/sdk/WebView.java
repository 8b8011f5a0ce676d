// Stand-in for Tencent X5's web view (com.tencent.smtt.sdk, tbssdk: not served). X5 mirrors the
// android.webkit API, so this hands everything on to the platform's android.webkit.WebView.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;

public class WebView extends android.webkit.WebView {

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
