// Stand-in for FreeReflection's me.weishu.reflection.Reflection (not on Maven Central): on a device
// it lifts the hidden-API restrictions so the looper monitor may call Looper.setObserver. This host
// (Robolectric's android-all) has no such restrictions, so there is nothing to lift.
package me.weishu.reflection;

import android.content.Context;

public final class Reflection {

    private Reflection() {
    }

    /** 0 when hidden APIs are reachable. */
    public static int unseal(Context context) {
        return 0;
    }
}
