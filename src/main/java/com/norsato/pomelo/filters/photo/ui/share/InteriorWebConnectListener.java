package com.norsato.pomelo.filters.photo.ui.share;

/**
 * What a screen holding an InteriorWebView gives it: "Try again" on the error view loads the
 * screen's page again. The view shows and hides its error view itself, so a failed or loaded
 * page asks nothing more of the screen.
 */
public class InteriorWebConnectListener implements InteriorWebView.WebConnectListener {
    private final InteriorWebView webView;
    private final String url;

    public InteriorWebConnectListener(InteriorWebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }

    @Override
    public void onPageLoaded() {
    }

    @Override
    public void onPageError() {
    }

    @Override
    public void onRetry() {
        webView.loadUrl(url);
    }
}
