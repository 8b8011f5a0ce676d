// Stand-in for the maker's utility library (not served), display metrics: only the members the
// tree calls.
package com.renvozo.library.util.display;

import android.content.res.Resources;

public class DisplayUtils {

    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
