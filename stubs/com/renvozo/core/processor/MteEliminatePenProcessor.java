// Stand-in for the native engine's blemish eraser (com.renvozo.core.processor, native library not
// served): the pixels under the mask are filled from their edge inwards with the average of the
// known pixels around them.
package com.renvozo.core.processor;

import android.graphics.Bitmap;
import android.graphics.Color;

public final class MteEliminatePenProcessor {

    private static final int REACH = 6;

    private MteEliminatePenProcessor() {
    }

    /**
     * Fills, in the mutable image, every pixel where the mask (scaled to the image) is opaque.
     * Returns whether the image was changed.
     */
    public static boolean eliminatePen_bitmap(Bitmap image, Bitmap mask) {
        if (image == null || mask == null || image.isRecycled() || mask.isRecycled() || !image.isMutable()) {
            return false;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        Bitmap scaledMask = mask.getWidth() == width && mask.getHeight() == height
                ? mask : Bitmap.createScaledBitmap(mask, width, height, false);
        int[] pixels = new int[width * height];
        int[] masked = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        scaledMask.getPixels(masked, 0, width, 0, 0, width, height);
        int[] result = pixels.clone();
        boolean[] known = new boolean[width * height];
        int unknown = 0;
        for (int i = 0; i < known.length; i++) {
            known[i] = Color.alpha(masked[i]) < 128;
            if (!known[i]) unknown++;
        }
        boolean changed = false;
        // From the mask's edge inwards: each pass fills the masked pixels that have known pixels
        // in reach, and those count as known in the next pass, so a wide stroke is filled through.
        while (unknown > 0) {
            boolean[] next = known.clone();
            int filled = 0;
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (known[y * width + x]) continue;
                    int r = 0, g = 0, b = 0, n = 0;
                    for (int dy = -REACH; dy <= REACH; dy++) {
                        for (int dx = -REACH; dx <= REACH; dx++) {
                            int sx = x + dx, sy = y + dy;
                            if (sx < 0 || sy < 0 || sx >= width || sy >= height) continue;
                            int i = sy * width + sx;
                            if (!known[i]) continue;
                            r += Color.red(result[i]);
                            g += Color.green(result[i]);
                            b += Color.blue(result[i]);
                            n++;
                        }
                    }
                    if (n > 0) {
                        result[y * width + x] = Color.argb(Color.alpha(pixels[y * width + x]), r / n, g / n, b / n);
                        next[y * width + x] = true;
                        filled++;
                    }
                }
            }
            if (filled == 0) break;
            known = next;
            unknown -= filled;
            changed = true;
        }
        image.setPixels(result, 0, width, 0, 0, width, height);
        return changed;
    }
}
