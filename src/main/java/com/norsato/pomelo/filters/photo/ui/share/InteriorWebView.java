/*
 * A CommonWebView that lays a full-size error page over its content when a load fails and reports
 * each outcome to an optional WebConnectListener. The constructor adds an uninflated ViewStub and
 * routes two web callbacks into showErrorView: a received error passes false and a finished page
 * passes true. The errorShown flag links the two: it is set on error and cleared by each loadUrl.
 * Because of it, a finish that follows an error on the same load leaves the error page up and
 * reports no success. The retry button goes through InteriorWebViewRetryListener to notifyRetry.
 */
package com.norsato.pomelo.filters.photo.ui.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.norsato.pomelo.filters.photo.R;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.listener.CommonWebViewListener;
import com.nordadex.apm.trace.BlockTrace;
import com.tencent.smtt.sdk.WebView;

import java.util.Map;

public class InteriorWebView extends CommonWebView {
    public static final String AD_WEBVIEW_TAG = "adwebview";
    /**
     * Inflated on the first error. Once inflated, the stub has no parent, and showErrorView checks
     * that to tell whether inflation has already happened.
     */
    private ViewStub errorStub;
    /**
     * Optional; every call on it is null-checked, so without a listener the view only toggles the
     * error page.
     */
    private WebConnectListener webConnectListener;
    /**
     * True from a reported error until the next loadUrl.
     */
    private boolean errorShown = false;

    @SuppressLint("NewApi")
    public InteriorWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // The layout is not built until an error occurs; MATCH_PARENT in both directions lets it
        // cover the whole web view.
        errorStub = new ViewStub(context, R.layout.layout_web_error);
        errorStub.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(errorStub);
        // Only onPageFinished and onReceivedError do real work. The other hooks just make their
        // BlockTrace calls, and the intercept and download hooks each return false.
        setCommonWebViewListener(new CommonWebViewListener() {

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                try {
                    BlockTrace.exitMethod(2047);
                } finally {
                    BlockTrace.enterMethod(2047);
                }
            }

            @Override
            public boolean onInterceptScheme(CommonWebView commonWebView, Uri uri) {
                try {
                    BlockTrace.exitMethod(2046);
                    return false;
                } finally {
                    BlockTrace.enterMethod(2046);
                }
            }

            @Override
            public boolean onInterceptInit(CommonWebView commonWebView) {
                try {
                    BlockTrace.exitMethod(2043);
                    return false;
                } finally {
                    BlockTrace.enterMethod(2043);
                }
            }

            @Override
            public boolean onInterceptUri(CommonWebView commonWebView, Uri uri) {
                try {
                    BlockTrace.exitMethod(2045);
                    return false;
                } finally {
                    BlockTrace.enterMethod(2045);
                }
            }

            @Override
            public boolean onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                try {
                    BlockTrace.exitMethod(2044);
                    return false;
                } finally {
                    BlockTrace.enterMethod(2044);
                }
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                try {
                    BlockTrace.exitMethod(2048);
                    InteriorWebView.this.showErrorView(true);
                } finally {
                    BlockTrace.enterMethod(2048);
                }
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                try {
                    BlockTrace.exitMethod(2049);
                    InteriorWebView.this.showErrorView(false);
                } finally {
                    BlockTrace.enterMethod(2049);
                }
            }
        });
    }

    private void notifyRetry(View v) {
        try {
            BlockTrace.exitMethod(2105);
            // Without a listener a retry click does nothing, because reloading is left to the
            // listener.
            if (webConnectListener != null) {
                webConnectListener.onRetry();
            }
        } finally {
            BlockTrace.enterMethod(2105);
        }
    }

    /**
     * Public entry point that InteriorWebViewRetryListener calls for the inflated page's retry
     * button.
     */
    public void onRetryClick(View v) {
        notifyRetry(v);
    }

    /**
     * {@code false} shows the error view after a failed load; {@code true} hides it,
     * unless an error was already reported for the current page.
     */
    public void showErrorView(boolean loadSuccess) {
        try {
            BlockTrace.exitMethod(2104);
            if (errorStub == null) {
                return;
            }
            if (!loadSuccess) {
                errorShown = true;
                if (webConnectListener != null) {
                    webConnectListener.onPageError();
                }
                // A parent means the stub is still in the hierarchy, so this is the first error:
                // inflate the layout and wire its tv_try button to the retry listener. Later
                // errors take the else branch instead.
                if (errorStub.getParent() != null) {
                    errorStub.inflate().findViewById(R.id.tv_try)
                            .setOnClickListener(new InteriorWebViewRetryListener(this));
                } else {
                    errorStub.getRootView().setVisibility(View.VISIBLE);
                }
            } else {
                // Example: a load fails, so onReceivedError sets the flag and shows the page. Then
                // onPageFinished arrives with true and returns here, leaving the error page
                // visible and sending no onPageLoaded.
                if (errorShown) {
                    return;
                }
                if (webConnectListener != null) {
                    webConnectListener.onPageLoaded();
                }
                // Before the first error the stub was never inflated, so there is nothing to hide.
                if (errorStub.getParent() == null) {
                    errorStub.getRootView().setVisibility(View.GONE);
                }
            }
        } finally {
            BlockTrace.enterMethod(2104);
        }
    }

    @Override
    public void loadUrl(String s) {
        try {
            BlockTrace.exitMethod(2101);
            super.loadUrl(s);
            // Reset after starting the new load, so that its finish can again hide an earlier
            // error page.
            errorShown = false;
        } finally {
            BlockTrace.enterMethod(2101);
        }
    }

    @Override
    public void loadUrl(String s, Map<String, String> additionalHttpHeaders) {
        try {
            BlockTrace.exitMethod(2102);
            super.loadUrl(s, additionalHttpHeaders);
            errorShown = false;
        } finally {
            BlockTrace.enterMethod(2102);
        }
    }

    public void setWebConnectListener(WebConnectListener webConnectListener) {
        try {
            BlockTrace.exitMethod(2103);
            this.webConnectListener = webConnectListener;
        } finally {
            BlockTrace.enterMethod(2103);
        }
    }

    public interface WebConnectListener {

        void onPageLoaded();

        void onPageError();

        void onRetry();
    }
}
