/*
 * Handles page UI requests from the embedded web engine: JavaScript prompts used as a native
 * bridge, full-screen custom views, and file uploads. A file chooser request stores the page's
 * ValueCallback, and possibly a camera output path, in fields. It then launches a system chooser
 * through startFileChooser. The host Activity must forward onActivityResult into
 * handleActivityResult, which answers the stored callback and clears those fields. Prompts with
 * known prefixes are consumed and passed to JsExecutor, ClientStorage or the share-photo script
 * instead of showing a dialog. setWebView must be called before custom views or file choosers are
 * used, because those paths dereference webView.
 */
package com.renvozo.webview.core;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.os.Process;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;

import com.renvozo.webview.mtscript.ClientStorage;
import com.renvozo.webview.mtscript.MTCommandOpenAlbumScript;
import com.renvozo.webview.mtscript.MTCommandOpenCameraScript;
import com.renvozo.webview.mtscript.MTCommandSharePhotoScript;
import com.renvozo.webview.utils.WebFileUtils;
import com.renvozo.webview.utils.WebViewUtils;
import com.tencent.smtt.sdk.WebChromeClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import webview.sdk.base.R;

public class CommonWebChromeClient extends WebChromeClient {
    private static final String LOG_TAG = "CommonWebChromeClient";
    /**
     * Two request codes separate the single-Uri legacy callback from the Uri[] callback, so
     * handleActivityResult knows which stored callback to answer.
     */
    private static final int FILE_CHOOSER_REQUEST_CODE = 693;
    private static final int FILE_CHOOSER_ARRAY_REQUEST_CODE = 694;

    private CommonWebView webView;

    /**
     * A non-null customView means full screen is active; onShowCustomView rejects a second view
     * while it is set.
     */
    private View customView;
    private android.webkit.WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Only one of these two is set by each chooser launch, and handleActivityResult nulls it after
     * answering.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageArray;
    /**
     * Path a camera app was asked to write to; it is the fallback result when the chooser returns
     * no data Uri.
     */
    private String cameraFilePath;

    /**
     * Returns true below API 23, or when CAMERA is not declared in the manifest; otherwise returns
     * the runtime grant state. Returns false if the package lookup throws.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean checkCameraPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        boolean manifestHasCameraPermission = false;
        boolean appHasCameraPermission;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] requestedPermissions = packageInfo.requestedPermissions;
            if (requestedPermissions != null) {
                for (String requestedPermission : requestedPermissions) {
                    if ("android.permission.CAMERA".equals(requestedPermission)) {
                        manifestHasCameraPermission = true;
                        break;
                    }
                }
            }
            // Only a declared permission is checked at runtime; an undeclared one counts as
            // granted.
            if (manifestHasCameraPermission) {
                appHasCameraPermission = (context.checkPermission("android.permission.CAMERA",
                        Process.myPid(), Process.myUid())
                        == PackageManager.PERMISSION_GRANTED);
            } else {
                appHasCameraPermission = true;
            }
            return appHasCameraPermission;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Reached only when the package lookup or permission check threw.
        return false;
    }

    public CommonWebView getWebView() {
        return webView;
    }

    /**
     * Must receive the host Activity's activity results. startFileChooser also calls it with
     * RESULT_CANCELED when there is no Activity. The single-Uri callback gets a Uri or null, and
     * the array callback gets a one-element or empty array. Results for codes the callbacks don't
     * own are ignored when the matching callback is null.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            if (uploadMessage != null) {
                if (resultCode == Activity.RESULT_OK) {
                    // A picked document returns its Uri as intent data, while a capture that wrote
                    // to EXTRA_OUTPUT may return none. Example: the camera saved to cameraFilePath
                    // and getData() is null, so the file Uri is returned and the file is
                    // media-scanned.
                    Uri result = intent == null ? null : intent.getData();

                    if (result == null && cameraFilePath != null) {
                        File file = new File(cameraFilePath);
                        // If the camera never wrote the file, result stays null and the page
                        // receives null.
                        if (file.exists()) {
                            result = Uri.fromFile(file);
                            WebViewUtils.scanMediaFile(cameraFilePath);
                        }
                    }

                    // Exceptions from the page's callback are caught so the fields below are still
                    // reset.
                    try {
                        uploadMessage.onReceiveValue(result);
                    } catch (Exception e) {
                        WebViewUtils.logWarn(LOG_TAG, "mUploadMessage.onReceiveValue failure");
                        e.printStackTrace();
                    }
                } else {
                    try {
                        uploadMessage.onReceiveValue(null);
                    } catch (Exception e) {
                        WebViewUtils.logWarn(LOG_TAG, "mUploadMessage.onReceiveValue failure");
                        e.printStackTrace();
                    }
                }
                // Clearing both fields means a later result with the same code cannot call an
                // already answered callback.
                uploadMessage = null;
                cameraFilePath = null;
            }

        } else if (requestCode == FILE_CHOOSER_ARRAY_REQUEST_CODE) {
            if (uploadMessageArray != null) {
                if (resultCode == Activity.RESULT_OK) {
                    Uri result = intent == null ? null : intent.getData();

                    if (result == null && cameraFilePath != null) {
                        File file = new File(cameraFilePath);
                        if (file.exists()) {
                            result = Uri.fromFile(file);
                            WebViewUtils.scanMediaFile(cameraFilePath);
                        }
                    }

                    try {
                        if (result != null) {
                            uploadMessageArray.onReceiveValue(new Uri[] { result });
                        } else {
                            // The array callback receives an empty array, never null, when nothing
                            // was chosen.
                            uploadMessageArray.onReceiveValue(new Uri[0]);
                        }
                    } catch (Exception e) {
                        WebViewUtils.logWarn(LOG_TAG, "mUploadMessage.onReceiveValue failure");
                        e.printStackTrace();
                    }
                } else {
                    try {
                        uploadMessageArray.onReceiveValue(new Uri[0]);
                    } catch (Exception e) {
                        WebViewUtils.logWarn(LOG_TAG, "mUploadMessage.onReceiveValue failure");
                        e.printStackTrace();
                    }
                }
                uploadMessageArray = null;
                cameraFilePath = null;
            }
        } else if (requestCode == 680) {
            if (resultCode == Activity.RESULT_OK) {
                MTCommandOpenCameraScript.openCameraWithPath(getWebView(), null);
            }
        } else if (requestCode == 681) {
            if (resultCode == Activity.RESULT_OK) {
                if (intent != null) {
                    Uri albumUri = intent.getData();
                    MTCommandOpenAlbumScript.openAlbum(getWebView(), albumUri);
                }
            }
        }
    }

    /**
     * A message starting with the JsExecutor prefix carries a callback key, with the script's
     * result in defaultValue; two fixed messages store or save defaultValue instead. Handled
     * prompts are cancelled and return true, so no dialog appears. Any other message gets the
     * engine's default prompt handling.
     */
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                              JsPromptResult result) {
        if (CommonWebView.isWriteLog()) {
            WebViewUtils.logDebug(LOG_TAG, "onJsPrompt: url=" + url);
            WebViewUtils.logDebug(LOG_TAG, "onJsPrompt: message=" + message);
            WebViewUtils.logDebug(LOG_TAG, "onJsPrompt: defaultValue=" + defaultValue);
        }
        if (JsExecutor.isCommonJsExecute(message)) {
            if (webView != null) {
                JsExecutor javascriptExecutor = webView.javascriptExecutor;
                if (javascriptExecutor != null) {
                    javascriptExecutor.handlePromptResult(message, defaultValue);
                }
            }
            // The prompt is cancelled even when no executor exists, so the page's prompt call
            // still returns.
            result.cancel();
            return true;
        } else if ("MTJs:saveToClient".equals(message)) {
            ClientStorage.save(defaultValue);
            result.cancel();
            return true;
        } else if ("MTJs:saveShareImage".equals(message)) {
            MTCommandSharePhotoScript.saveBase64Image(defaultValue);
            result.cancel();
            return true;
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    /**
     * Applied to the custom view being shown, not to the window; below API 16 it does nothing.
     */
    public void hideSystemUi(View decorView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    /**
     * Reverses onShowCustomView by detaching the view from webView's parent, notifying the engine
     * and showing webView again. It does nothing when no custom view is shown.
     */
    @Override
    public void onHideCustomView() {
        if (customView != null) {
            customView.setVisibility(View.GONE);
            onFullScreenRequest(false);
            // 移除全屏视频视图
            ((ViewGroup) webView.getParent()).removeView(customView);
            customView = null;
            android.webkit.WebChromeClient.CustomViewCallback callback = customViewCallback;
            if (callback != null) {
                callback.onCustomViewHidden();
                customViewCallback = null;
            }
            webView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hook called with true before a custom view is attached and with false before it is removed;
     * the base version only logs.
     */
    protected void onFullScreenRequest(boolean fullScreen) {
        WebViewUtils.logDebug(LOG_TAG, "onWebViewRequestFullScreen " + fullScreen);
    }

    /**
     * Places the engine's full-screen view in the same ViewGroup that holds webView and hides
     * webView. This requires webView's parent to be a ViewGroup.
     */
    @Override
    public void onShowCustomView(View view, android.webkit.WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
        } else {
            webView.setVisibility(View.GONE);
            hideSystemUi(view);
            onFullScreenRequest(true);

            ViewGroup parent = (ViewGroup) webView.getParent();
            parent.addView(view);

            customView = view;
            customViewCallback = callback;
            parent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     android.webkit.WebChromeClient.FileChooserParams fileChooserParams) {
        String acceptType = "image/*";
        if (fileChooserParams != null
                && fileChooserParams.getAcceptTypes() != null
                && fileChooserParams.getAcceptTypes().length > 0) {
            acceptType = fileChooserParams.getAcceptTypes()[0];
        }
        this.uploadMessageArray = filePathCallback;
        startFileChooser(FILE_CHOOSER_ARRAY_REQUEST_CODE,
                acceptType,
                fileChooserParams != null && fileChooserParams.isCaptureEnabled());
        return true;
    }

    public void openFileChooser(ValueCallback<Uri> uploadMessage) {
        this.uploadMessage = uploadMessage;
        startFileChooser(FILE_CHOOSER_REQUEST_CODE, "image/*", false);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMessage, String acceptType) {
        this.uploadMessage = uploadMessage;
        startFileChooser(FILE_CHOOSER_REQUEST_CODE, acceptType, false);
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMessage, String acceptType,
                                String capture) {
        this.uploadMessage = uploadMessage;
        startFileChooser(FILE_CHOOSER_REQUEST_CODE, acceptType, !TextUtils.isEmpty(capture));
    }

    public void setWebView(CommonWebView webView) {
        this.webView = webView;
    }

    protected void startFileChooser(int requestCode, String acceptType, boolean captureEnabled) {
        if (TextUtils.isEmpty(acceptType)) {
            acceptType = "image/*";
        }
        String captureAction;
        Intent contentSelectionIntent;
        // Any accept type starting with "video" selects video capture; every other type selects
        // image capture.
        if (acceptType.startsWith("video")) {
            captureAction = MediaStore.ACTION_VIDEO_CAPTURE;
        } else {
            captureAction = MediaStore.ACTION_IMAGE_CAPTURE;
        }

        Context context = webView.getContext();
        if (context instanceof Activity) {
            List<Intent> extraIntents = null;
            boolean hasCameraPermission = checkCameraPermission(context);
            if (hasCameraPermission) {
                extraIntents = new ArrayList<>();
                Intent captureIntent = new Intent(captureAction);
                List<ResolveInfo> packageResolveInfo =
                    context.getPackageManager().queryIntentActivities(captureIntent, 0);
                if (packageResolveInfo != null && packageResolveInfo.size() > 0) {
                    if (acceptType.startsWith("video")) {
                        // One output path is shared by all camera intents, so whichever app the
                        // user picks writes the file that handleActivityResult checks.
                        cameraFilePath = WebFileUtils.createVideoPath();
                    } else {
                        cameraFilePath = WebFileUtils.createPhotoPath();
                    }
                    final int size = packageResolveInfo.size();
                    for (int i = 0; i < size; i++) {
                        ResolveInfo info = packageResolveInfo.get(i);
                        String packageName = info.activityInfo.packageName;
                        Intent intent = new Intent(captureIntent);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            WebFileUtils.getUriForFile(webView, new File(cameraFilePath)));
                        // setFlags replaces the copied intent's flags; the grants let the camera
                        // app write to the Uri from getUriForFile.
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        intent.setComponent(new ComponentName(info.activityInfo.packageName,
                                info.activityInfo.name));
                        intent.setPackage(packageName);
                        extraIntents.add(intent);
                    }
                }
            }

            contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
            if (captureEnabled) {
                // With capture enabled, the content picker is replaced entirely, so no type filter
                // or openable category is applied.
                contentSelectionIntent = new Intent(captureAction);
            } else {
                contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                contentSelectionIntent.setType(acceptType);
            }
            Intent chooserIntent =
                Intent.createChooser(contentSelectionIntent, context.getString(R.string.webview_select_file));
            if (extraIntents != null && extraIntents.size() > 0) {
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                        extraIntents.toArray(new Parcelable[0]));
            }

            ((Activity) context).startActivityForResult(chooserIntent, requestCode);
        } else {
            // Without an Activity there is no startActivityForResult, so the stored callback is
            // answered as cancelled now and the page does not wait.
            handleActivityResult(requestCode, Activity.RESULT_CANCELED, null);
        }
    }
}
