/*
 * Scheduling contract shared by the buffering dispatcher, the Handler-backed dispatcher and the
 * ThreadDispatcher facade that switches between them.
 */
package com.renvozo.library.analytics.thread;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

public interface TaskDispatcher {
    void cancel(@NonNull Runnable runnable);

    void post(@NonNull Runnable runnable);

    void postDelayed(@NonNull Runnable runnable, @IntRange(from = 0) long delayMs);

    void runAtFrontOfQueue(@NonNull Runnable runnable);
}
