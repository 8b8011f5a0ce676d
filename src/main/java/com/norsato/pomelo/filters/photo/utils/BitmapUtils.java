/*
 * Writes bitmaps to files and can register them with the gallery. Both save methods create
 * AppStoragePaths.DCIM_CAMERA_DIR if it is missing, write the file through the library's
 * saveBitmap, and call refreshMediaStore only if the write succeeded and notifyGallery is set.
 * refreshMediaStore inserts a MediaStore row and then sends a media-scan broadcast for the same
 * path. Exceptions in both gallery steps are logged and dropped, so the returned flag reflects
 * only the file write.
 */
package com.norsato.pomelo.filters.photo.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.util.Locale;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.nordadex.apm.core.trace.MethodTrace;

public class BitmapUtils {
    private static void sendMediaScanBroadcast(String str, Context context) {
        MethodTrace.enter(5360);
        try {
            context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + str)));
        } catch (Exception e) {
            Debug.logException(e);
        }
        MethodTrace.exit(5360);
    }

    public static void refreshMediaStore(String str) {
        MethodTrace.enter(5359);
        try {
            insertImageIntoMediaStore(str, BaseApplication.getApplication());
            sendMediaScanBroadcast(str, BaseApplication.getApplication());
        } finally {
            MethodTrace.exit(5359);
        }
    }

    private static Uri insertImageIntoMediaStore(String str, Context context) {
        MethodTrace.enter(5361);
        Uri uri = null;
        try {
            // The file name is the text after the last '/': "/a/b/pic.PNG" gives "pic.PNG". A path
            // with no '/' is used whole, because lastIndexOf returns -1 and substring starts at 0.
            String fileName = str.substring(str.lastIndexOf("/") + 1);
            ContentValues contentValues = new ContentValues();
            contentValues.put("title", fileName);
            contentValues.put("_display_name", fileName);
            // The extension is the text after the last '.', lower-cased with Locale.ROOT, so "PNG"
            // is looked up as "png". If the name has no dot, the whole name is used as the
            // extension, and an unknown lookup falls back to image/jpeg on the next line.
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
            contentValues.put("mime_type", mimeType != null ? mimeType : "image/jpeg");
            contentValues.put("_data", str);
            contentValues.put("orientation", 0);
            contentValues.put("datetaken", Long.valueOf(System.currentTimeMillis()));
            // uri stays null if any step throws. refreshMediaStore does not use the returned
            // value.
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        } catch (Exception e) {
            Debug.logException(e);
        }
        MethodTrace.exit(5361);
        return uri;
    }

    public static boolean saveScaledBitmap(Bitmap bitmap, String str, float scale, Bitmap.CompressFormat compressFormat, boolean notifyGallery) {
        MethodTrace.enter(5358);
        try {
            String dir = AppStoragePaths.DCIM_CAMERA_DIR;
            if (!com.renvozo.library.util.io.FileExistsUtils.isFileExist(dir)) {
                com.renvozo.library.util.io.FileExistsUtils.createDir(dir);
            }
            // Sizes are truncated toward zero: a 1000x750 bitmap at scale 0.5 becomes 500x375.
            // Passing false means no filtering. A scale that makes either side 0 causes
            // createScaledBitmap to throw IllegalArgumentException.
            Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale), false);
            boolean saved = com.renvozo.library.util.bitmap.BitmapUtils.saveBitmap(createScaledBitmap, str, compressFormat);
            if (saved && notifyGallery) {
                refreshMediaStore(str);
            }
            // createScaledBitmap can return the source bitmap itself, for example at scale 1. The
            // identity check keeps the caller's bitmap alive, so only a separate scaled copy is
            // recycled, and only after it has been saved.
            if (createScaledBitmap != bitmap && com.renvozo.library.util.bitmap.BitmapUtils.isAvailable(createScaledBitmap)) {
                createScaledBitmap.recycle();
            }
            return saved;
        } finally {
            MethodTrace.exit(5358);
        }
    }

    /**
     * The method does disk I/O and may insert into MediaStore, so it is meant for a background
     * thread.
     */
    @androidx.annotation.WorkerThread
    public static boolean saveBitmap(Bitmap bitmap, String str, boolean notifyGallery) {
        MethodTrace.enter(5357);
        try {
            // A bitmap that fails the library's isAvailable check returns false before any
            // directory is created.
            if (!com.renvozo.library.util.bitmap.BitmapUtils.isAvailable(bitmap)) {
                return false;
            }
            String dir = AppStoragePaths.DCIM_CAMERA_DIR;
            if (!com.renvozo.library.util.io.FileExistsUtils.isFileExist(dir)) {
                com.renvozo.library.util.io.FileExistsUtils.createDir(dir);
            }
            // The format is always JPEG, whatever extension the path has.
            boolean saved = com.renvozo.library.util.bitmap.BitmapUtils.saveBitmap(bitmap, str, Bitmap.CompressFormat.JPEG);
            if (saved && notifyGallery) {
                refreshMediaStore(str);
            }
            return saved;
        } finally {
            MethodTrace.exit(5357);
        }
    }
}
