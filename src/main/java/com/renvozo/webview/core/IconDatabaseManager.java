/*
 * Lazily created process-wide wrapper around the framework WebIconDatabase; every method forwards
 * to that one database. requestIcon adapts the framework listener to IconCallback and drops
 * results when the callback is null.
 */
package com.renvozo.webview.core;

import android.graphics.Bitmap;
import android.webkit.WebIconDatabase;

public class IconDatabaseManager {
    public interface IconCallback {
        void onReceivedIcon(String url, Bitmap icon);
    }

    private static IconDatabaseManager instance;

    /**
     * Synchronizing on the class makes concurrent first calls share one instance.
     */
    public static IconDatabaseManager getInstance() {
        synchronized (IconDatabaseManager.class) {
            if (instance == null) {
                instance = new IconDatabaseManager();
            }

            return instance;
        }
    }

    private WebIconDatabase iconDatabase;

    private IconDatabaseManager() {
        iconDatabase = WebIconDatabase.getInstance();
    }

    public void close() {
        iconDatabase.close();
    }

    public void open(String path) {
        iconDatabase.open(path);
    }

    public void releaseIcon(String url) {
        iconDatabase.releaseIconForPageUrl(url);
    }

    public void removeAllIcons() {
        iconDatabase.removeAllIcons();
    }

    public void requestIcon(String url, final IconCallback callback) {
        iconDatabase.requestIconForPageUrl(url, new WebIconDatabase.IconListener() {
            @Override
            public void onReceivedIcon(String s, Bitmap bitmap) {
                if (callback != null) {
                    callback.onReceivedIcon(s, bitmap);
                }
            }
        });
    }

    public void retainIcon(String url) {
        iconDatabase.retainIconForPageUrl(url);
    }
}
