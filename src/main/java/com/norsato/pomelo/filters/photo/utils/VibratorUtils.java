/*
 * Vibrates the device for a given number of milliseconds, using the Vibrator system service looked
 * up from the application context and kept in a static field.
 */
package com.norsato.pomelo.filters.photo.utils;

import android.content.Context;
import android.os.Vibrator;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;

public class VibratorUtils {
    private static Vibrator vibrator;

    public static void vibrateDefault(){
        // The default is a 5 ms pulse.
        vibrate(5);
    }

    /**
     * 震动,需要权限 <uses-permission android:name="android.permission.VIBRATE" />
     *
     * @param millis The number of milliseconds to vibrate.
     */
    public static void vibrate(int millis) {
        if (vibrator == null) {
            vibrator = (Vibrator) BaseApplication.getApplication().getSystemService(
                    Context.VIBRATOR_SERVICE);
        }
        if (vibrator == null) {
            return;
        }
        // Any exception from vibrate is logged and not rethrown.
        try { vibrator.vibrate(millis); } catch (Exception e) { Debug.logException(e);}
    }
}
