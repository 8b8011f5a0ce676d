/*
 * Loads the bold font from the assets once and keeps it in a static field for later calls.
 */
package com.norsato.pomelo.filters.photo.utils;

import android.content.Context;
import android.graphics.Typeface;

public class TypefaceLoader {
    private static Typeface typeface;
    public static Typeface getBoldTypeface(Context context){
        // The first caller's context supplies the assets. Contexts passed on later calls are
        // ignored because the cached typeface is returned.
        if (null ==typeface){
            typeface = Typeface.createFromAsset(context.getAssets(),"font/Moldr-Bold.otf");
        }
        return typeface;
    }
}
