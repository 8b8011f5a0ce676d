/*
 * Reacts to the system's download-complete broadcast for downloads that DownloadHelper started,
 * using the id-to-url and id-to-path maps that DownloadHelper fills. Each matching id is removed
 * from both maps. If the DownloadManager row then reports success, an APK path goes to the
 * installer. Any other file is media-scanned and its saved path is shown in a toast.
 */
package com.renvozo.webview.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.renvozo.library.util.app.AppUtils;
import com.renvozo.webview.utils.WebViewUtils;

import web.view.support.R;

/**
 * 下载完成的广播
 */
public class DownloadCompletedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Other broadcast actions are ignored. Ids not present in downloadUrls belong to downloads
        // this helper did not start, so they are left alone.
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (DownloadHelper.downloadUrls != null && DownloadHelper.downloadUrls.containsKey(downId)) {
                // Entries are removed before the status check, so a failed download frees its url
                // and DownloadHelper will accept the same url again.
                DownloadHelper.downloadUrls.remove(downId);
                String path;
                if (DownloadHelper.downloadPaths != null) {
                    path = DownloadHelper.downloadPaths.get(downId);
                    DownloadHelper.downloadPaths.remove(downId);
                } else {
                    path = null;
                }
                // Without a recorded path or a successful status there is nothing to install or
                // show, so the broadcast ends here with no message to the user.
                if (path == null || !isSuccessful(context, downId)) {
                    return;
                }
                if (WebViewUtils.isApkUrl(path)) {
                    AppUtils.installApk(path);
                } else {
                    WebViewUtils.scanMediaFile(path);
                    //提示用户，文件保存路径
                    String toast = context.getString(R.string.download_saved) + " " + path;
                    WebViewUtils.showToast(toast);
                }
            }
        }
    }

    /**
     * Reads the download's row by id. Returns false when the service or cursor is unavailable,
     * when the row is missing, or when its status is anything other than STATUS_SUCCESSFUL.
     */
    private static boolean isSuccessful(Context context, long downId) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            return false;
        }
        Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downId));
        if (cursor == null) {
            return false;
        }
        try {
            return cursor.moveToFirst()
                    && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
        } finally {
            // Closed in finally so the cursor is released on both return paths and when a column
            // read throws.
            cursor.close();
        }
    }
}
