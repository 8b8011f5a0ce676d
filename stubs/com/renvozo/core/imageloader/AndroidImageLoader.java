// Stand-in for the native image loader's platform implementation (com.renvozo.core.imageloader,
// native library not served): decodes with BitmapFactory (sampled down to maxSize, EXIF rotation
// applied when asked) and encodes with Bitmap.compress.
package com.renvozo.core.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.renvozo.core.types.NativeBitmap;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AndroidImageLoader implements IImageLoader {

    @Override
    public void init(Context context) {
    }

    @Override
    public Bitmap loadImageFromFileToBitmap(String filename, int maxSize, boolean keepExif, boolean useOrientation) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filename, bounds);
        BitmapFactory.Options options = sampled(bounds, maxSize);
        Bitmap bitmap = BitmapFactory.decodeFile(filename, options);
        if (bitmap == null) return null;
        int degrees = 0;
        if (useOrientation) {
            try {
                degrees = toDegrees(new ExifInterface(filename).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
            } catch (IOException e) {
                degrees = 0;
            }
        }
        return fit(bitmap, maxSize, degrees);
    }

    @Override
    public NativeBitmap loadImageFromFileToNativeBitmap(String filename, int maxSize, boolean keepExif, boolean useOrientation) {
        Bitmap bitmap = loadImageFromFileToBitmap(filename, maxSize, keepExif, useOrientation);
        return bitmap == null ? null : NativeBitmap.createBitmap(bitmap);
    }

    @Override
    public Bitmap loadImageFromMemoryToBitmap(byte[] bytes, int maxSize, boolean keepExif, boolean useOrientation) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, sampled(bounds, maxSize));
        if (bitmap == null) return null;
        int degrees = 0;
        if (useOrientation) {
            try (InputStream in = new ByteArrayInputStream(bytes)) {
                degrees = toDegrees(new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
            } catch (IOException e) {
                degrees = 0;
            }
        }
        return fit(bitmap, maxSize, degrees);
    }

    @Override
    public NativeBitmap loadImageFromMemoryToNativeBitmap(byte[] bytes, int maxSize, boolean keepExif, boolean useOrientation) {
        Bitmap bitmap = loadImageFromMemoryToBitmap(bytes, maxSize, keepExif, useOrientation);
        return bitmap == null ? null : NativeBitmap.createBitmap(bitmap);
    }

    @Override
    public boolean saveImageToDisk(Bitmap bitmap, String filename, int quality, ImageInfo.ImageFormat format) {
        if (bitmap == null || filename == null) return false;
        Bitmap.CompressFormat compressFormat = format == ImageInfo.ImageFormat.PNG ? Bitmap.CompressFormat.PNG
                : format == ImageInfo.ImageFormat.WEBP ? Bitmap.CompressFormat.WEBP : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(filename)) {
            return bitmap.compress(compressFormat, quality, out);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public boolean saveImageToDisk(NativeBitmap bitmap, String filename, int quality) {
        return saveImageToDisk(bitmap, filename, quality, ImageInfo.ImageFormat.JPEG);
    }

    @Override
    public boolean saveImageToDisk(NativeBitmap bitmap, String filename, int quality, ImageInfo.ImageFormat format) {
        return bitmap != null && saveImageToDisk(bitmap.getImage(), filename, quality, format);
    }

    @Override
    public ImageInfo readImageInfo(String filename, boolean alwaysApplyExif) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filename, bounds);
        ImageInfo info = info(bounds);
        try {
            info.orientation = new ExifInterface(filename).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            info.orientation = ExifInterface.ORIENTATION_NORMAL;
        }
        return info;
    }

    @Override
    public ImageInfo readImageInfo(byte[] data, boolean alwaysApplyExif) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        return info(bounds);
    }

    private static ImageInfo info(BitmapFactory.Options bounds) {
        ImageInfo info = new ImageInfo();
        info.width = bounds.outWidth;
        info.height = bounds.outHeight;
        String mime = bounds.outMimeType;
        info.format = "image/png".equals(mime) ? ImageInfo.ImageFormat.PNG
                : "image/webp".equals(mime) ? ImageInfo.ImageFormat.WEBP : ImageInfo.ImageFormat.JPEG;
        return info;
    }

    private static BitmapFactory.Options sampled(BitmapFactory.Options bounds, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sample = 1;
        if (maxSize > 0) {
            while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= maxSize) {
                sample *= 2;
            }
        }
        options.inSampleSize = sample;
        return options;
    }

    private static Bitmap fit(Bitmap bitmap, int maxSize, int degrees) {
        Matrix matrix = new Matrix();
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (maxSize > 0 && longSide > maxSize) {
            float scale = maxSize / (float) longSide;
            matrix.postScale(scale, scale);
        }
        if (degrees != 0) {
            matrix.postRotate(degrees);
        }
        if (matrix.isIdentity()) return bitmap;
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static int toDegrees(int orientation) {
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }
}
