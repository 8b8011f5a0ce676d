/*
 * Singleton that wraps the given message observer in a LooperObserver with no chained observer and
 * installs it through the static Looper.setObserver.
 */
package com.nordadex.apm.crash.looper;

import android.os.Looper;

import org.jetbrains.annotations.Nullable;

public final class LooperHelper {
    public static final LooperHelper INSTANCE = new LooperHelper();

    private LooperHelper() {
    }

    public synchronized void resetObserver(@Nullable LooperMessageObserver observer) {
        Looper.setObserver(new LooperObserver(observer,null));
    }


}
