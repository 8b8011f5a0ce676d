/*
 * Builds the javascript: strings that the bridge loads into the page to hand back a local image as
 * a base64 data URL. The image goes either as the raw file bytes with a MIME prefix taken from the
 * extension, or as a decoded, possibly downscaled JPEG. Results and failures are wrapped in
 * JsScripts success and error scripts keyed by the page's handler id.
 */
package com.renvozo.webview.mtscript;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.renvozo.webview.utils.FileUtils;
import com.renvozo.webview.utils.WebViewUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Scripts that hand local images to the page as base64 data URLs.
 */
public class Base64Utils {
    private static final String TAG = "CommonWebView[Base64Utils]";
    private static final int ERROR_CODE = 110;

    public static String getErrorScript(String handlerId, int code) {
        return JsScripts.getErrorScript(handlerId, code);
    }

    /**
     * The file as it is, e.g. {code: 0, base64: 'data:image/png;base64,...'}.
     */
    public static String getImageBase64Script(String handlerId, String path) throws Exception {
        String base64 = FileUtils.fileToBase64(path);
        // The prefix comes from getMimeType, so "photo.PNG" gets image/png and an unknown
        // extension falls back to JPEG; errors from reading the file pass to the caller.
        return JsScripts.getSuccessScript(handlerId,
                "{code: 0, base64: '" + getMimeType(path) + base64 + "'}");
    }

    /**
     * Two scripts for the page, loaded in order: the first sets window.MTJs_imageData to the image
     * (scaled down to fit width x height when both are set, as JPEG) or to null; the second answers
     * the handler with {code: 0, width, height, base64} or with error code 110.
     */
    public static String[] getImageScripts(String handlerId, String path, int width, int height) {
        String[] scripts = new String[2];
        Bitmap bitmap = decodeScaled(path, width, height);
        // A missing or undecodable file sets the page's global to null, so an image from an
        // earlier call is not left behind, and answers with ERROR_CODE.
        if (bitmap == null) {
            scripts[0] = "javascript:window.MTJs_imageData = null;";
            scripts[1] = getErrorScript(handlerId, ERROR_CODE);
            return scripts;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The image is always re-encoded as JPEG at quality 90, whatever the source format; the
        // second script refers to window.MTJs_imageData instead of repeating the data.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        String base64 = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        scripts[0] = "javascript:window.MTJs_imageData = 'data:image/jpeg;base64," + base64 + "';";
        // Width and height are those of the returned, possibly scaled bitmap, read before it is
        // recycled.
        scripts[1] = JsScripts.getSuccessScript(handlerId, "{code: 0, width: " + bitmap.getWidth()
                + ", height: " + bitmap.getHeight() + ", base64: window.MTJs_imageData}");
        bitmap.recycle();
        return scripts;
    }

    private static Bitmap decodeScaled(String path, int width, int height) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            WebViewUtils.logWarn(TAG, "image not found: " + path);
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        if (width > 0 && height > 0) {
            // Doubles the sample size while halving once more still leaves both sides at least the
            // target: 4000x3000 with a 1000x1000 target stops at 2, since 3000/4 = 750 is too
            // small, so decoding gives about 2000x1500.
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // When either bound is unset, or the decoded image already fits, the bitmap is returned
        // unscaled.
        if (bitmap == null || width <= 0 || height <= 0
                || (bitmap.getWidth() <= width && bitmap.getHeight() <= height)) {
            return bitmap;
        }
        // Continuing the example, min(1000/2000, 1000/1500) = 0.5 gives 1000x750 with the aspect
        // ratio kept; Math.max keeps a very thin side at one pixel instead of zero.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        // createScaledBitmap may return the same bitmap when the size is unchanged, and that one
        // must not be recycled.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    private static String getMimeType(String path) {
        String lower = path.toLowerCase();
        if (lower.endsWith(".png")) {
            return "data:image/png;base64,";
        } else if (lower.endsWith(".gif")) {
            return "data:image/gif;base64,";
        } else if (lower.endsWith(".webp")) {
            return "data:image/webp;base64,";
        }
        return "data:image/jpeg;base64,";
    }
}
