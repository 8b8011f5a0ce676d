package com.renvozo.webview.listener;

import android.app.Activity;

import java.util.HashMap;

/**
 * Receives the page's statistics events (the count command).
 */
public interface WebPageLogEventListener {

    void onWebPageLogEvent(Activity activity, String eventId, HashMap<String, String> attributes, String type);
}
