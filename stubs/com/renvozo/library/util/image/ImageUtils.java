// Stand-in for the maker's utility library (not served), image file sizes: only the members the
// tree calls.
package com.renvozo.library.util.image;

import com.renvozo.library.util.bitmap.BitmapUtils;

public class ImageUtils {

    public static int[] getImageSize(String path) {
        return BitmapUtils.getImageSize(path);
    }

    /** Width over height of the image at path, 0 when it cannot be read. */
    public static float getAspectRatio(String path) {
        int[] size = getImageSize(path);
        return size[1] == 0 ? 0f : (float) size[0] / size[1];
    }
}
