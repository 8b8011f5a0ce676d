package com.norsato.pomelo.filters.photo.ui.imagestudio;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyBitmap;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Robolectric's legacy bitmap copies only 4-byte pixels into a buffer; the editor's render start
 * copies an RGB_565 bitmap (the face kernel's gray copy). This packs 565 pixels two bytes each, as
 * a device does, and leaves every other config to Robolectric.
 */
@Implements(value = Bitmap.class, isInAndroidSdk = false)
public class RgbBitmapShadow extends ShadowLegacyBitmap {

    @Implementation
    @Override
    protected void copyPixelsToBuffer(Buffer dst) {
        if (getConfig() != Bitmap.Config.RGB_565 || !(dst instanceof ByteBuffer)) {
            super.copyPixelsToBuffer(dst);
            return;
        }
        ByteBuffer bytes = ((ByteBuffer) dst).order(ByteOrder.nativeOrder());
        int width = getWidth();
        int height = getHeight();
        int[] pixels = new int[width * height];
        getPixels(pixels, 0, width, 0, 0, width, height);
        for (int pixel : pixels) {
            int packed = ((Color.red(pixel) >> 3) << 11) | ((Color.green(pixel) >> 2) << 5) | (Color.blue(pixel) >> 3);
            bytes.putShort((short) packed);
        }
    }
}
