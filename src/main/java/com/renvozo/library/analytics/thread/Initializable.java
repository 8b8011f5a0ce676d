package com.renvozo.library.analytics.thread;

import androidx.annotation.d1;
import androidx.annotation.d_2;

public interface Initializable {
    @d_2
    boolean isInitialized();

    /**
     * In InitializerChecker, this releases threads blocked in awaitInitialization.
     */
    @d1
    void markInitialized();
}
