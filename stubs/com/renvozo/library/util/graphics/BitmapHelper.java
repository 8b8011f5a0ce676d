// Stand-in for the maker's utility library (not served): only the members the tree calls.
package com.renvozo.library.util.graphics;

import android.graphics.Bitmap;

import com.renvozo.library.util.bitmap.BitmapUtils;

public class BitmapHelper {

    public static boolean isValid(Bitmap bitmap) {
        return BitmapUtils.isAvailable(bitmap);
    }

    public static Bitmap scale(Bitmap bitmap, float scale, boolean recycle) {
        return BitmapUtils.scaleBitmap(bitmap, scale, recycle);
    }
}
