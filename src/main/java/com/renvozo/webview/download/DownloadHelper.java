/*
 * Queues APK downloads and image saves through the system DownloadManager, and records each
 * enqueued id with its source url and target file path in two static maps. Those maps are shared
 * with DownloadCompletedReceiver in the same package, which removes the entries when the download
 * finishes. While an entry remains, the APK path refuses the same url as already in progress. APK
 * files go to the public Downloads directory under a name guessed from the url, and any existing
 * file with that name is deleted first. Images go to a path that WebFileUtils builds from the url.
 */
package com.renvozo.webview.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.io.StorageUtils;
import com.renvozo.webview.listener.DownloadApkListener;
import com.renvozo.webview.utils.WebFileUtils;
import com.renvozo.webview.utils.WebViewUtils;

import web.view.support.R;

import java.io.File;
import java.util.HashMap;

public class DownloadHelper {
    private static final String TAG = "DownloadHelper";

    /**
     * Maps each enqueue id to its requested url. It is filled here after a successful enqueue and
     * emptied by DownloadCompletedReceiver. Duplicate checks search its values with containsValue.
     */
    protected static HashMap<Long, String> downloadUrls = new HashMap<>();
    /**
     * Maps each enqueue id to the local file path the download is written to. The receiver reads
     * it to install or media-scan the result.
     */
    protected static HashMap<Long, String> downloadPaths = new HashMap<>();

    /**
     * 开始下载文件
     *
     * @param url 要下载文件的地址
     */
    public static boolean downloadApk(String url) {
        return downloadApkWithCallback(url, null);
    }

    /**
     * Returns true only once the request is enqueued and recorded. An empty url, a url already in
     * downloadUrls, or a Downloads directory that is unwritable or cannot be created returns false
     * before anything is queued. When a listener is given, it receives the url and the final file
     * path right after enqueueing.
     */
    public static boolean downloadApkWithCallback(String url, DownloadApkListener listener) {
        if (TextUtils.isEmpty(url)) {
            WebViewUtils.logInfo(TAG, "download url is null or length = 0");
            return false;
        }

        if (downloadUrls.containsValue(url)) {
            WebViewUtils.logInfo(TAG, "file is downloading! so return. " + url);
            return false;
        }

        if (!ensureDownloadDirectory(Environment.DIRECTORY_DOWNLOADS)) {
            return false;
        }

        Context context = BaseApplication.getApplication();
        // Computed before enqueueing because it also deletes any existing file with the guessed
        // name in Downloads, so that name is free when the request is queued.
        String fileName = prepareApkFileName(url);

        try {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setTitle(fileName);
            request.setMimeType("application/vnd.android.package-archive");
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            long id = downloadManager.enqueue(request);
            // Recorded only after enqueue returns, so a request that throws leaves both maps
            // untouched.
            downloadUrls.put(id, url);
            // Built from the same public Downloads directory and file name as the request
            // destination, so the stored path matches where the file is written.
            String filePath = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator
                    + fileName;
            downloadPaths.put(id, filePath);
            WebViewUtils.logDebug(TAG, "start download app: " + url);
            WebViewUtils.showToast(context.getString(R.string.download_start) + fileName);
            if (listener != null) {
                listener.onDownloadStart(url, filePath);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            WebViewUtils.showToast(context.getString(R.string.download_failure));
            return false;
        }
    }

    /**
     * 开始下载文件
     *
     * @param url 要下载文件的地址
     * @deprecated 使用 {@link #downloadApk(String)}
     */
    @Deprecated
    public static boolean downloadApkLegacy(String url) {
        return downloadApk(url);
    }

    /**
     * 保存图片
     *
     * @param url 图片的地址
     */
    public static boolean saveImage(String url) {
        // Unlike the APK path, there is no duplicate-url check here, so the same image url can be
        // queued more than once. Each enqueue gets its own entries in both maps.
        if (TextUtils.isEmpty(url)) {
            WebViewUtils.logInfo(TAG, "download url is null or length = 0");
            return false;
        }

        if (!StorageUtils.isSdCardWritable()) {
            WebViewUtils.logInfo(TAG, "SD Card can not Write");
            return false;
        }

        Context context = BaseApplication.getApplication();
        try {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            // The target path comes from createNamedPhotoPath(url). MTCommandDownloadImageScript
            // calls it again to report the path to the page.
            File file = new File(WebFileUtils.createNamedPhotoPath(url));
            request.setDestinationUri(Uri.fromFile(file));
            // Hidden from the system Downloads list. The MIME type is looked up from the url's
            // extension and may be null when the extension is unknown.
            request.setVisibleInDownloadsUi(false);
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap
                    .getFileExtensionFromUrl(url));
            request.setMimeType(mimeType);
            //图片可以被媒体扫描到
            request.allowScanningByMediaScanner();
            long id = downloadManager.enqueue(request);
            downloadUrls.put(id, url);
            downloadPaths.put(id, file.getPath());
            WebViewUtils.logDebug(TAG, "start save image: " + url);
            WebViewUtils.showToast(context.getString(R.string.save_image_start));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            WebViewUtils.showToast(context.getString(R.string.download_failure));
            return false;
        }
    }

    /**
     * Guesses a file name from the url alone, passing no content disposition or MIME type, and
     * falls back to application.apk. It then deletes any file with that name already in the public
     * Downloads directory; the delete result is only logged.
     */
    private static String prepareApkFileName(String url) {
        String fileName = URLUtil.guessFileName(url, null, null);
        if (fileName == null) {
            fileName = "application.apk";
        }
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath()
                + File.separator + fileName;
        File file = new File(path);
        if (file.exists()) {
            boolean result = file.delete();
            WebViewUtils.logInfo(TAG, fileName + " apk file exist, delete it, result: " + result);
        }
        return fileName;
    }

    /**
     * 判定当前url是否处于下载队列, 此方法可避免重复下载同一文件
     *
     * @param url 当前下载的url
     * @return true/false
     */
    public static boolean isUrlDownloading(String url) {
        // Checks the same map that downloadApkWithCallback uses, so a url counts as downloading
        // until the receiver removes its entry.
        return downloadUrls != null && downloadUrls.containsValue(url);
    }

    /**
     * Returns true when the public directory of the given type already exists as a directory, or
     * when mkdirs creates it. Returns false when storage is not writable, when mkdirs fails, or
     * when a plain file occupies the path.
     */
    private static boolean ensureDownloadDirectory(String directoryType) {
        if (!StorageUtils.isSdCardWritable()) {
            return false;
        }

        final File directory = Environment.getExternalStoragePublicDirectory(directoryType);
        if (directory.exists() && directory.isDirectory()) {
            return true;
        } else {
            return directory.mkdirs();
        }
    }
}
