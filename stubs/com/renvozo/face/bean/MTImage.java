// Stand-in for the face engine's image (com.renvozo.face, native library mtface not served): holds
// the bitmap under a handle.
package com.renvozo.face.bean;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class MTImage {

    private static long nextHandle = 1;
    /** The images by handle, as the engine finds them from the handle it is passed. */
    private static final Map<Long, WeakReference<MTImage>> images = new HashMap<>();

    private final long handle;
    private final Bitmap bitmap;

    private MTImage(Bitmap bitmap) {
        synchronized (MTImage.class) {
            handle = nextHandle++;
            images.values().removeIf(image -> image.get() == null);
            images.put(handle, new WeakReference<>(this));
        }
        this.bitmap = bitmap;
    }

    /** The image under the handle, or null once it is gone. */
    public static MTImage fromNativeInstance(long handle) {
        synchronized (MTImage.class) {
            WeakReference<MTImage> image = images.get(handle);
            return image == null ? null : image.get();
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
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
