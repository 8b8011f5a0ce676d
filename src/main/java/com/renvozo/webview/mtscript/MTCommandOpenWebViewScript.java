/*
 * Handles the link command by opening a url either inside the app or in an external app, then
 * replying to the page. handleModel maps any type other than 1 or 2 to internal. The internal case
 * passes islocal, the url, data as JSON and the header options to the command handler's
 * onOpenWebView. The external case starts a view intent. Afterwards the page gets error code 110
 * if a local file is missing, or else the post-message script.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.library.util.io.FileUtils;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import java.util.HashMap;

public class MTCommandOpenWebViewScript extends BaseCommandScript {
    public static final String NAME = "link";

    private static final int TYPE_INTERNAL = 1;
    private static final int TYPE_EXTERNAL = 2;

    public MTCommandOpenWebViewScript(Activity activity, CommonWebView webView, Uri decodeUri) {
        super(activity, webView, decodeUri);
    }

    public static class Model implements UnProguard {
        public String url;
        public HashMap data;
        public boolean islocal;
        public int type;
        public boolean show_shareButton;
        public boolean hideHeader;
    }

    @Override
    public boolean execute() {
        OpenWebViewCallback callback = new OpenWebViewCallback(this, Model.class);
        handleParams(callback);
        return true;
    }
    
    protected void handleModel(Model model) {
        String url = model.url;
        int type = model.type;
        switch (type) {
            case TYPE_INTERNAL:
            case TYPE_EXTERNAL: {
                break;
            }
            default: {
                // For example, type 0 or 7 is treated as 1.
                type = TYPE_INTERNAL;
                break;
            }
        }

        switch (type) {
            case TYPE_INTERNAL: {
                WebViewOptions options = new WebViewOptions();
                options.showShareButton = model.show_shareButton;
                options.hideHeader = model.hideHeader;
                openWebView(model.islocal, url, toJson(model.data), options);
                break;
            }
            case TYPE_EXTERNAL: {
                Activity activity = getActivity();
                // An empty url or a missing activity skips the launch silently, but the page is
                // still answered below.
                if (activity != null && !TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // no installed app can handle this link
                    }
                }
                break;
            }
            default:
                break;
        }

        // 本地文件不存在时返回错误码 110
        if (model.islocal && !FileUtils.isFileExist(model.url)) {
            String script = Base64Utils.getErrorScript(getHandlerId(), 110);
            loadUrl(script);
        } else {
            loadUrl(getPostMessageScript());
        }
    }

    @Override
    public boolean needsCallback() {
        return true;
    }
    
    public void openWebView(boolean isLocal, String url, String data, WebViewOptions options) {
        Activity activity = getActivity();
        // Without a handler or an activity, nothing opens and no error is reported.
        if (commandHandler != null && activity != null) {
            commandHandler.onOpenWebView(activity, isLocal, url, data, options);
        }
    }
}
