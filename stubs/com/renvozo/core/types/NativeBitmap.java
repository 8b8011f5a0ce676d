// Stand-in for the native engine's bitmap (com.renvozo.core.types, a native library not served): a
// Java ARGB bitmap under a handle, so the engine's Java face can pass it around.
package com.renvozo.core.types;

import android.graphics.Bitmap;

public class NativeBitmap {

    private static long nextHandle = 1;

    private final long handle;
    private Bitmap bitmap;

    private NativeBitmap(Bitmap bitmap) {
        synchronized (NativeBitmap.class) {
            handle = nextHandle++;
        }
        this.bitmap = bitmap;
    }

    public static NativeBitmap createBitmap(int width, int height) {
        return new NativeBitmap(Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888));
    }

    public static NativeBitmap createBitmap(Bitmap source) {
        return new NativeBitmap(source.copy(Bitmap.Config.ARGB_8888, true));
    }

    public long nativeInstance() {
        return handle;
    }

    public int getWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    public Bitmap getImage() {
        return bitmap;
    }

    public void recycle() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
