// Stand-in for the maker's utility library (not served): only the member the tree calls.
package com.renvozo.library.image.bitmap;

import android.graphics.Bitmap;

public class BitmapChecks {

    public static boolean isAvailable(Bitmap bitmap) {
        return com.renvozo.library.util.bitmap.BitmapUtils.isAvailable(bitmap);
    }
}
