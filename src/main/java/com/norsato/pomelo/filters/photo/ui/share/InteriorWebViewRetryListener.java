/*
 * Click handler for the error page's retry button that forwards each click, with its view, to
 * InteriorWebView.onRetryClick.
 */
package com.norsato.pomelo.filters.photo.ui.share;

import android.view.View;

public final class InteriorWebViewRetryListener implements View.OnClickListener {
    public final InteriorWebView webView;

    public InteriorWebViewRetryListener(InteriorWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onClick(View view) {
        webView.onRetryClick(view);
    }
}
