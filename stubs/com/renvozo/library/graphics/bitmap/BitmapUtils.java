// Stand-in for the maker's utility library (not served): only the member the tree calls.
package com.renvozo.library.graphics.bitmap;

import android.graphics.Bitmap;

public class BitmapUtils {

    public static boolean isAvailable(Bitmap bitmap) {
        return com.renvozo.library.util.bitmap.BitmapUtils.isAvailable(bitmap);
    }
}
