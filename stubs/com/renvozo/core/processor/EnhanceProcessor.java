// Stand-in for the native engine's enhance processor (com.renvozo.core.processor, native library
// not served): the shadow/highlight mask is computed in Java from luminance.
package com.renvozo.core.processor;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.renvozo.core.types.NativeBitmap;

public final class EnhanceProcessor {

    private EnhanceProcessor() {
    }

    /**
     * A grey mask of the image's tones: dark pixels white (shadows), light pixels black
     * (highlights), mid tones in between. threshold widens the band that counts as shadow or
     * highlight (0..255).
     */
    public static NativeBitmap getShadowHighLightMask(NativeBitmap source, int threshold) {
        if (source == null || source.getImage() == null) {
            return null;
        }
        Bitmap image = source.getImage();
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        int low = Math.max(0, Math.min(127, threshold));
        int high = 255 - low;
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int luma = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
            int value;
            if (luma <= low) {
                value = 255;
            } else if (luma >= high) {
                value = 0;
            } else {
                value = 255 - (luma - low) * 255 / Math.max(1, high - low);
            }
            pixels[i] = Color.argb(255, value, value, value);
        }
        NativeBitmap mask = NativeBitmap.createBitmap(width, height);
        mask.getImage().setPixels(pixels, 0, width, 0, 0, width, height);
        return mask;
    }
}
