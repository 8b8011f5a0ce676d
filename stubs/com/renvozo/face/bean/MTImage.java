// Stand-in for the face engine's image (com.renvozo.face, native library mtface not served): holds
// the bitmap under a handle.
package com.renvozo.face.bean;

import android.graphics.Bitmap;

public class MTImage {

    private static long nextHandle = 1;

    private final long handle;
    private final Bitmap bitmap;

    private MTImage(Bitmap bitmap) {
        synchronized (MTImage.class) {
            handle = nextHandle++;
        }
        this.bitmap = bitmap;
    }

    public static MTImage createImageFromBitmap(Bitmap bitmap) {
        return new MTImage(bitmap);
    }

    public long getNativeInstance() {
        return handle;
    }

    public int getWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }
}
