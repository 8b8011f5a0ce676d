package com.renvozo.webview.utils;

/**
 * Marks the parameter models the bridge fills from the page's JSON by field name.
 */
public interface UnProguard {
}
