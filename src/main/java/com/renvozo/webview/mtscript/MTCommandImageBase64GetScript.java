/*
 * Answers a page's getImageBase64 request with the Base64 form of a local image. The parsed model
 * reaches loadImage through ImageBase64Callback. loadImage works on its own thread and always ends
 * by loading exactly one script into the page: an error script with code 110, or the image script.
 * A file is read only when it exists and its canonical path lies under the web file root.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.library.util.io.FileUtils;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;
import com.renvozo.webview.utils.UrlRouter;

import java.io.File;
import java.io.IOException;

public class MTCommandImageBase64GetScript extends BaseCommandScript {
    public static final String NAME = "getImageBase64";

    private final static int DEFAULT_CODE = 110;

    public MTCommandImageBase64GetScript(Activity activity, CommonWebView webView, Uri decodeUri) {
        super(activity, webView, decodeUri);
    }

    public static class Model implements UnProguard {
        public String pic;
    }

    @Override
    public boolean execute() {
        ImageBase64Callback callback = new ImageBase64Callback(this, Model.class);
        handleParams(callback);
        return true;
    }
    
    final void loadImage(final Model model) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 默认返回带错误码的脚本, 图片存在时才返回图片的base64
                String script = Base64Utils.getErrorScript(getHandlerId(), DEFAULT_CODE);
                try {
                    String path = model.pic;
                    if (!TextUtils.isEmpty(path)) {
                        String webFileRootPath = UrlRouter.getWebFileRootPath("");
                        // A pic that is not an existing path as given is tried relative to the web
                        // file root, so "img/a.png" becomes root + "/img/a.png".
                        if (!FileUtils.isFileExist(path)) {
                            path = webFileRootPath + "/" + path;
                        }
                        if (FileUtils.isFileExist(path) && isInsideRoot(webFileRootPath, path)) {
                            script = Base64Utils.getImageBase64Script(getHandlerId(), path);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                loadUrl(script);
            }
        }, "CommonWebView-MTCommandImageBase64GetScript").start();
    }

    private static boolean isInsideRoot(String rootPath, String path) throws IOException {
        String root = new File(rootPath == null ? "" : rootPath).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        // Canonical paths resolve ".." and symbolic links, so "root/../x" is rejected. The added
        // separator keeps a sibling such as "/data/rootX" from matching the root "/data/root".
        String prefix = root.endsWith(File.separator) ? root : root + File.separator;
        return target.equals(root) || target.startsWith(prefix);
    }

    @Override
    public boolean needsCallback() {
        return false;
    }
}
