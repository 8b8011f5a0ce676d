package com.renvozo.webview.listener;

/**
 * Told when an APK download has been queued, with the file it will be saved to.
 */
public interface DownloadApkListener {

    void onDownloadStart(String url, String filePath);
}
