package com.renvozo.webview.listener;

/**
 * Receives the page's own start and stop marks (the countPage command).
 */
public interface WebPageTimeEventListener {

    void onPageStart(String pageId);

    void onPageStop(String pageId);
}
