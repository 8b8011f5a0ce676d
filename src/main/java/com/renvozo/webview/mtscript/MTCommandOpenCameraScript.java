/*
 * Takes a photo for a page and returns it as image scripts. handleModel saves the requested width,
 * height and handler id in static fields, then lets the command handler take over or starts the
 * camera with a new output file whose path is kept in capturePath. openCameraWithPath later builds
 * the scripts in the background, using that saved path when none is given, loads both into the
 * WebView and resets the size and id. The shared static state holds only one pending capture at a
 * time.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.WebView;

import com.renvozo.library.util.io.StorageUtils;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;
import com.renvozo.webview.utils.WebFileUtils;
import com.renvozo.webview.utils.WebViewUtils;

import java.io.File;
import java.util.HashMap;

public class MTCommandOpenCameraScript extends BaseCommandScript {
    public static final String NAME = "openCamera";

    public static final int REQUEST_CODE = 680;

    /**
     * Cleared once openCameraWithPath uses it, so the saved path serves at most one result.
     */
    private static String capturePath;
    private static String lastHandlerId = "0";
    private static int lastWidth = 0;
    private static int lastHeight = 0;

    public MTCommandOpenCameraScript(Activity activity, CommonWebView webView, Uri decodeUri) {
        super(activity, webView, decodeUri);
    }

    public static class Model implements UnProguard {
        public int width;
        public int height;
        public HashMap data;
    }

    @Override
    public boolean execute() {

        OpenCameraCallback callback = new OpenCameraCallback(this, Model.class);
        handleParams(callback);
        return true;
    }

    final void handleModel(Model model) {
        lastWidth = model.width;
        lastHeight = model.height;
        lastHandlerId = getHandlerId();

        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        boolean handled = false;
        if (commandHandler != null) {
            // A true return means the handler took the request, so no storage check or capture
            // intent follows here.
            handled = commandHandler.onOpenCamera(activity, toJson(model.data));
        }

        if (!handled) {
            // Without read and write access to storage, the camera is not started and this method
            // sends the page no reply.
            if (!StorageUtils.canReadSdCard() || !StorageUtils.canWriteSdCard()) {
                WebViewUtils.logWarn("MTScript", "无法读写存储卡, 不能启动相机");
                return;
            }

            try {
                capturePath = WebFileUtils.createPhotoPath();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The output location is the uri from getUriForFile, and the grant flags let the
                // camera app write the photo to it.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, WebFileUtils
                        .getUriForFile(getWebView(), new File(capturePath)));
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                activity.startActivityForResult(intent, REQUEST_CODE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String getLastHandlerId() {
        return lastHandlerId;
    }

    public static void openCameraWithPath(final WebView webView, final String path) {
        new AsyncTask<Void, Void, String[]>() {
            @Override
            protected String[] doInBackground(Void... params) {
                String localPath = path;
                if (TextUtils.isEmpty(localPath)) {
                    // 未传入路径时使用拍照时的输出路径
                    localPath = capturePath;
                    capturePath = null;
                }

                return Base64Utils.getImageScripts(lastHandlerId, localPath, lastWidth, lastHeight);
            }

            @Override
            protected void onPostExecute(String[] scripts) {
                // Reset on the main thread after the scripts are built; capturePath was already
                // cleared in the background step when it was used.
                lastHeight = lastWidth = 0;
                lastHandlerId = "0";
                if (webView != null) {
                    webView.loadUrl(scripts[0]);
                    webView.loadUrl(scripts[1]);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public boolean needsCallback() {
        return true;
    }
}
