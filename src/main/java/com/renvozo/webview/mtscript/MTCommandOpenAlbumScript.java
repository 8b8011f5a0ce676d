/*
 * Opens the photo picker for a page and later returns the chosen image to it. handleModel stores
 * the requested width, height and handler id in static fields, then either lets the command
 * handler take over or starts a system image chooser with REQUEST_CODE. When a result arrives,
 * openAlbum or openAlbumWithPath builds the image scripts in the background from those saved
 * values, loads both into the WebView and resets the fields. Because the state is static, a second
 * request made before the result overwrites the first one's values.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.webkit.WebView;

import com.renvozo.library.util.io.UriUtils;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import java.util.HashMap;

import ext.web.view.R;

public class MTCommandOpenAlbumScript extends BaseCommandScript {
    public static final String NAME = "openPhotoLibrary";

    public static final int REQUEST_CODE = 681;
    /**
     * "0" with zero width and height is the idle state that onPostExecute restores after each
     * result.
     */
    private static String lastHandlerId = "0";
    private static int lastWidth = 0;
    private static int lastHeight = 0;

    public MTCommandOpenAlbumScript(Activity activity, CommonWebView webView, Uri decodeUri) {
        super(activity, webView, decodeUri);
    }

    public static class Model implements UnProguard {
        public int width;
        public int height;
        public HashMap data;
    }

    @Override
    public boolean execute() {
        OpenAlbumCallback callback = new OpenAlbumCallback(this, Model.class);
        handleParams(callback);
        return true;
    }

    final void handleModel(Model model) {
        lastWidth = model.width;
        lastHeight = model.height;
        // Saved before the activity check, so the values are recorded even when no picker can be
        // opened.
        lastHandlerId = getHandlerId();

        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        boolean handled = false;
        if (commandHandler != null) {
            // The handler may claim the request by returning true; then no chooser is started
            // here.
            handled = commandHandler.onOpenAlbum(activity, toJson(model.data));
        }

        if (!handled) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.choose_picture)),
                REQUEST_CODE);
        }
    }

    public static String getLastHandlerId() {
        return lastHandlerId;
    }

    public static void openAlbum(WebView webView, Uri decodeUri) {
        Context context = webView.getContext();
        String path = UriUtils.getPathFromUri(context, decodeUri);
        openAlbumWithPath(webView, path);
    }

    public static void openAlbumWithPath(final WebView webView, final String path) {
        new AsyncTask<Void, Void, String[]>() {
            @Override
            protected String[] doInBackground(Void... params) {
                // Runs off the main thread; the saved handler id and size tie the image to the
                // request that opened the picker.
                return Base64Utils.getImageScripts(lastHandlerId, path, lastWidth, lastHeight);
            }

            @Override
            protected void onPostExecute(String[] scripts) {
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
