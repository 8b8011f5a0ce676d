// Stand-in for the maker's utility library (not served): only the member the tree calls.
package com.renvozo.library.common.bitmap;

import android.graphics.Bitmap;

public class BitmapValidator {

    public static boolean isValid(Bitmap bitmap) {
        return com.renvozo.library.util.bitmap.BitmapUtils.isAvailable(bitmap);
    }
}
