/*
 * Command saveImage. The parsed url is queued through DownloadHelper.saveImage, and the page is
 * answered with either a success script carrying the target path or an error script with code 110.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.download.DownloadHelper;
import com.renvozo.webview.utils.UnProguard;
import com.renvozo.webview.utils.WebFileUtils;

/**
 * 保存图片。
 */
public class MTCommandDownloadImageScript extends MTScriptHandler {
    public static final String COMMAND_NAME = "saveImage";

    public MTCommandDownloadImageScript(Activity activity, CommonWebView webView, Uri uri) {
        super(activity, webView, uri);
    }


    @Override
    public boolean needsCallback() {
        return true;
    }

    @Override
    public boolean execute() {
        handleParams(new DownloadImageHandler(this, Model.class));
        return true;
    }

    protected void saveImage(Model model) {
        String callbackUrl;
        // A true result means the download was only queued, not finished, so the reply is sent
        // before the file exists.
        boolean result = DownloadHelper.saveImage(model.url);
        if (result) {
            // Recomputed with the same call that DownloadHelper used for the destination. The
            // reported path is therefore the queued target, as long as createNamedPhotoPath gives
            // the same result for the same url.
            String path = WebFileUtils.createNamedPhotoPath(model.url);
            StringBuilder data = new StringBuilder();
            data.append("{code:").append(0).append(", path:'").append(path).append("'}");
            callbackUrl = JsScripts.getSuccessScript(getHandlerId(),
                    data.toString());
        } else {
            callbackUrl = JsScripts.getErrorScript(getHandlerId(), 110);
        }
        loadUrl(callbackUrl);
    }

    public static class Model implements UnProguard {
        public String url;
    }
}
