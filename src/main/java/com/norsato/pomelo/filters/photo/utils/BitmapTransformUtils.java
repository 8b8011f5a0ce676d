/*
 * Prepares photo bitmaps: it center-crops to an aspect ratio, scales against a target side length,
 * copies pixels to bytes, converts bitmap and nine-patch drawables to a Bitmap, and reads a file's
 * MIME type without decoding pixels. The crop and scale methods hand the pixel work to the library
 * BitmapUtils and return the same bitmap object when nothing needs changing.
 */
package com.norsato.pomelo.filters.photo.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;

import java.nio.ByteBuffer;

public class BitmapTransformUtils {
    /**
     * Trims equal margins off the longer dimension. Example: 4000x3000 at target 1.0 has ratio
     * 1.33, so outWidth is 3000, offsetWidth is 1000 and the crop starts at x=500; a 3000x4000
     * image loses 500 rows at the top and 500 at the bottom.
     */
    public static Bitmap cropToAspectRatio(Bitmap bitmap, float targetAspectRatio,boolean recycle) {
        if (bitmap==null){
            return bitmap;
        }
        float ratio = (float) bitmap.getWidth() / bitmap.getHeight();
        if (ratio >= targetAspectRatio) {
            float outWidth = bitmap.getHeight() * targetAspectRatio;
            float offsetWidth = bitmap.getWidth() - outWidth;
            // Rounding and then halving with integer division puts the extra pixel of an odd
            // margin on the right: an offset of 1001 starts the crop at 500.
            return com.renvozo.library.util.bitmap.BitmapUtils.cropBitmap(bitmap, Math.round(offsetWidth) / 2, 0, Math.round(outWidth), bitmap.getHeight(),recycle);
        } else if (ratio < targetAspectRatio) {
            float outHeight = bitmap.getWidth() / targetAspectRatio;
            float offsetHeight = bitmap.getHeight() - outHeight;
            return com.renvozo.library.util.bitmap.BitmapUtils.cropBitmap(bitmap, 0, Math.round(offsetHeight) / 2, bitmap.getWidth(), Math.round(outHeight),recycle);
        } else {
            return bitmap;
        }
    }

    public static byte[] bitmapToBytes(Bitmap bitmap){
        if (bitmap==null){
            return null;
        }
        // The array is sized at four bytes per pixel, which matches ARGB_8888; the wrapped array
        // itself is returned, filled in place.
        byte[] pixles = new byte[bitmap.getWidth() * bitmap.getHeight() * 4];
        ByteBuffer buffer = ByteBuffer.wrap(pixles);
        bitmap.copyPixelsToBuffer(buffer);
        return pixles;
    }

    /**
     * Reads the MIME type of an image file by decoding only its bounds.
     */
    public static String getImageMimeType(String filePath) {
        if(TextUtils.isEmpty(filePath)){
            return "";
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Only the bounds are decoded, so no pixels are allocated; outMimeType stays null for an
        // unreadable or unknown file, unlike the empty string returned for an empty path.
        BitmapFactory.decodeFile(filePath, options);
        return options.outMimeType;
    }

    public static boolean isMimeType(String filePath,@MimeType String filterMime){
        if(TextUtils.isEmpty(filePath)||TextUtils.isEmpty(filterMime)){
            return false;
        }
        String imageMimeType = getImageMimeType(filePath);
        // A null MIME type from an unreadable file gives false here.
        return filterMime.equals(imageMimeType);
    }

    public @interface MimeType {
        /**
         * bmp图片格式的mime
         */
        String MIME_BMP = "image/bmp";
        /**
         * png图片格式的mime
         */
        String MIME_PNG = "image/png";
        /**
         * jpeg图片格式的mime
         */
        String MIME_JPEG = "image/jpeg";
        /**
         * webp图片格式的mime
         */
        String MIME_WEBP = "image/webp";
        /**
         * gif图片格式的mime
         */
        String MIME_GIF = "image/gif";
        /**
         * svg图片格式的mime
         */
        String MIME_SVG = "image/svg+xml";
        /**
         * tiff图片格式的mime
         */
        String MIME_TIFF = "image/tiff";
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // The drawable's own bitmap is returned, not a copy; any type other than these two gives
        // null.
        if (drawable instanceof BitmapDrawable){
            return  ((BitmapDrawable)drawable).getBitmap();
        }
        if (!(drawable instanceof NinePatchDrawable)){
            return null;
        }
        // Opaque drawables get RGB_565, which has no alpha; translucent ones need ARGB_8888 to
        // keep theirs.
        Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        // 建立对应 bitmap
        Canvas canvas = new Canvas(bitmap);
        // 建立对应 bitmap 的画布
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        // 把 drawable 内容画到画布中
        return bitmap;
    }

    public static Bitmap scaleToMinDimension(Bitmap photo, int minDimension) {
        // A photo that BitmapUtils.isAvailable rejects comes back unchanged, as in the two methods
        // below.
        if (!com.renvozo.library.util.bitmap.BitmapUtils.isAvailable(photo)) {
            return photo;
        }
        // only shrinks, so that the shorter side ends up at minDimension
        float s = Math.min(1.0f, minDimension / (float) Math.min(photo.getWidth(), photo.getHeight()));
        // Example: 4000x3000 with minDimension 1080 gives s=0.36 and a 1440x1080 result; a
        // 1000x800 photo keeps s=1 and is returned as is.
        if (s < 1.0f) {
            return com.renvozo.library.util.bitmap.BitmapUtils.scaleBitmap(photo, s, false);
        }
        return photo;
    }

    public static Bitmap scaleToMaxDimension(Bitmap photo, int maxDimension) {
        if (!com.renvozo.library.util.bitmap.BitmapUtils.isAvailable(photo)) {
            return photo;
        }
        // Enlarges only. Example: 500x300 with 1000 gives s=2 and a 1000x600 result; a 2000x1500
        // photo gives 0.5 and stays unchanged.
        float s = maxDimension / (float) Math.max(photo.getWidth(), photo.getHeight());
        if (s > 1.0f)
            return com.renvozo.library.util.bitmap.BitmapUtils.scaleBitmap(photo, s, false);
        return photo;
    }

    public static Bitmap scaleToFitMaxDimension(Bitmap photo, int displayDimension) {
        if (!com.renvozo.library.util.bitmap.BitmapUtils.isAvailable(photo)) {
            return photo;
        }
        float s = 1.0f;
        int width = displayDimension;
        int height = displayDimension;
        int photoWidth = photo.getWidth();
        int photoHeight = photo.getHeight();
        // Each oversized side proposes a factor and the smaller one wins, which fits both sides
        // inside a displayDimension square. Example: 3000x2000 with 1500 gives 0.5 and 0.75, so
        // s=0.5 and the result is 1500x1000.
        if (photoWidth > width) {
            s = Math.min(s, width / (float) photoWidth);
        }

        if (photoHeight > height) {
            s = Math.min(s, height / (float) photoHeight);
        }
        if (s < 1.0f)
            return com.renvozo.library.util.bitmap.BitmapUtils.scaleBitmap(photo, s, false);

        return photo;
    }

}
