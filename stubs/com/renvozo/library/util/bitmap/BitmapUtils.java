// Stand-in for the maker's utility library (not served), bitmap helpers: only the members the
// tree calls, over android.graphics.
package com.renvozo.library.util.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapUtils {

    /** Not null and not recycled. */
    public static boolean isAvailable(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    public static boolean isAvailableBitmap(Bitmap bitmap) {
        return isAvailable(bitmap);
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (isAvailable(bitmap)) {
            bitmap.recycle();
        }
    }

    /** Writes the bitmap (quality 100) to path, making its folder; false on any failure. */
    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        if (!isAvailable(bitmap) || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    public static Bitmap loadBitmap(String path) {
        return decodeBitmap(path);
    }

    public static Bitmap decodeBitmap(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /** Decodes path subsampled by powers of two so that it is not much larger than width x height. */
    public static Bitmap decodeBitmap(String path, int width, int height) {
        int[] size = getImageSize(path);
        if (size[0] <= 0 || size[1] <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (width > 0 && height > 0 && size[0] / (options.inSampleSize * 2) >= width
                && size[1] / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    /** {width, height} of the image at path, {0, 0} when it cannot be read. */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (path != null) {
            BitmapFactory.decodeFile(path, options);
        }
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, float scale, boolean recycle) {
        if (!isAvailable(bitmap)) {
            return bitmap;
        }
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return replace(bitmap, Bitmap.createScaledBitmap(bitmap, width, height, true), recycle);
    }

    public static Bitmap cropBitmap(Bitmap bitmap, int x, int y, int width, int height, boolean recycle) {
        if (!isAvailable(bitmap)) {
            return bitmap;
        }
        return replace(bitmap, Bitmap.createBitmap(bitmap, x, y, width, height), recycle);
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees, boolean recycle) {
        if (!isAvailable(bitmap) || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        return replace(bitmap, Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true), recycle);
    }

    /** Mirrors the bitmap left to right. */
    public static Bitmap flipBitmap(Bitmap bitmap, boolean recycle) {
        if (!isAvailable(bitmap)) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setScale(-1, 1);
        return replace(bitmap, Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true), recycle);
    }

    private static Bitmap replace(Bitmap source, Bitmap result, boolean recycle) {
        if (recycle && result != source) {
            source.recycle();
        }
        return result;
    }
}
