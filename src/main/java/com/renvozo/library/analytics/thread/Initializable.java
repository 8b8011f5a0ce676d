/*
 * Lets a component report and record whether its setup has run.
 */
package com.renvozo.library.analytics.thread;

import androidx.annotation.WorkerThread;
import androidx.annotation.Keep;

public interface Initializable {
    @Keep
    boolean isInitialized();

    @WorkerThread
    void markInitialized();
}
