/*
 * Composes several local images onto one canvas and saves the result as a JPEG for the page.
 * execute proceeds only when isTrustedUrl returns true. DrawImageHandler then runs drawImages on
 * its own thread. drawImages creates a width-by-height ARGB_8888 bitmap and copies a source
 * rectangle of each existing image into its destination rectangle. It saves the canvas to a new
 * path from WebFileUtils and answers with that path, or with error code 110 on failure.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;

import com.renvozo.library.util.bitmap.BitmapUtils;
import com.renvozo.library.util.io.FileExistsUtils;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;
import com.renvozo.webview.utils.WebFileUtils;
import com.renvozo.webview.utils.WebViewUtils;

import java.util.List;

/**
 * 绘制图片
 */
public class MTCommandDrawImageScript extends MTScriptHandler {
    public static final String COMMAND_NAME = "drawImage";

    public MTCommandDrawImageScript(Activity activity, CommonWebView webView, Uri uri) {
        super(activity, webView, uri);
    }


    @Override
    public boolean needsCallback() {
        return false;
    }

    @Override
    public boolean execute() {
        // When the check fails, only a log line is written and no reply is sent; true is still
        // returned.
        if (!isTrustedUrl()) {
            WebViewUtils.logInfo("MTScript", "current url is not in WHITE LIST.");
            return true;
        }
        handleParams(new DrawImageHandler(this, Model.class));
        return true;
    }

    protected void drawImages(Model model) {
        // 创建画布
        Bitmap bitmap;
        try {
            // A zero or negative size throws IllegalArgumentException, and a very large one can
            // exhaust memory. Both cases reply with error 110 before anything is drawn.
            bitmap = Bitmap.createBitmap(model.width, model.height, Bitmap.Config.ARGB_8888);
        } catch (IllegalArgumentException | OutOfMemoryError e) {
            loadUrl(JsScripts.getErrorScript(getHandlerId(), 110));
            return;
        }
        Canvas canvas = new Canvas(bitmap);
        List<Model.DrawImageModel> images = model.data;
        // 开始绘制
        Paint paint = new Paint();
        // A null or empty list still produces and saves an undrawn canvas of the requested size.
        if (images != null && !images.isEmpty()) {
            for (Model.DrawImageModel imageModel : images) {
                // 无效下载的内容，不绘制
                if (!FileExistsUtils.isFileExist(imageModel.url)) {
                    continue;
                }
                Bitmap image = BitmapUtils.loadBitmap(imageModel.url);
                if (image == null) {
                    continue;
                }
                //源图片裁减区域
                RectF sourceRect = new RectF(imageModel.sx, imageModel.sy,
                        imageModel.sx + imageModel.swidth, imageModel.sy + imageModel.sheight);
                //画布绘制区域
                RectF destRect = new RectF(imageModel.dx, imageModel.dy,
                        imageModel.dx + imageModel.dwidth, imageModel.dy + imageModel.dheight);
                // Both rectangles are given as an origin plus a size. For example, sx 10, sy 20,
                // swidth 100, sheight 50 crops the area from (10,20) to (110,70). That area is
                // scaled to fit the destination rectangle, which is built the same way from dx,
                // dy, dwidth and dheight.
                canvas.drawBitmap(image, new Rect((int) sourceRect.left, (int) sourceRect.top, (int) sourceRect
                        .right, (int) sourceRect.bottom), destRect, paint);
                //此处回收图片
                BitmapUtils.recycleBitmap(image);
            }
        }
        String path = WebFileUtils.createImagePath();
        boolean success = BitmapUtils.saveBitmap(bitmap, path, Bitmap.CompressFormat.JPEG);
        // The canvas bitmap is recycled after saving, whether or not the save succeeded, and
        // before the reply is built from the path.
        BitmapUtils.recycleBitmap(bitmap);
        if (success) {
            StringBuilder data = new StringBuilder();
            // The reply has the shape {code: 0, img:'path'} and is wrapped in the success script
            // for this handler id.
            data.append("{code: 0, img:'").append(path).append("'}");
            loadUrl(JsScripts.getSuccessScript(getHandlerId(), data.toString()));
        } else {
            loadUrl(JsScripts.getErrorScript(getHandlerId(), 110));
        }
    }

    public static class Model implements UnProguard {
        /**
         * Canvas size in pixels, passed straight to Bitmap.createBitmap.
         */
        public int width, height;

        public List<DrawImageModel> data;

        public static class DrawImageModel implements UnProguard {
            public int sx, sy, swidth, sheight;
            public int dx, dy, dwidth, dheight;
            public String url;
        }
    }
}
