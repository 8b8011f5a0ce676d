// Stand-in for the native image loader's interface (com.renvozo.core.imageloader, native library
// not served): decoding files and memory to bitmaps, encoding to disk, reading image info.
package com.renvozo.core.imageloader;

import android.content.Context;
import android.graphics.Bitmap;

import com.renvozo.core.types.NativeBitmap;

public interface IImageLoader {

    void init(Context context);

    Bitmap loadImageFromFileToBitmap(String filename, int maxSize, boolean keepExif, boolean useOrientation);

    NativeBitmap loadImageFromFileToNativeBitmap(String filename, int maxSize, boolean keepExif, boolean useOrientation);

    Bitmap loadImageFromMemoryToBitmap(byte[] bytes, int maxSize, boolean keepExif, boolean useOrientation);

    NativeBitmap loadImageFromMemoryToNativeBitmap(byte[] bytes, int maxSize, boolean keepExif, boolean useOrientation);

    boolean saveImageToDisk(Bitmap bitmap, String filename, int quality, ImageInfo.ImageFormat format);

    boolean saveImageToDisk(NativeBitmap bitmap, String filename, int quality);

    boolean saveImageToDisk(NativeBitmap bitmap, String filename, int quality, ImageInfo.ImageFormat format);

    ImageInfo readImageInfo(String filename, boolean alwaysApplyExif);

    ImageInfo readImageInfo(byte[] data, boolean alwaysApplyExif);
}
