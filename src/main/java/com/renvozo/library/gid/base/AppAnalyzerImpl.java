package com.renvozo.library.gid.base;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * When the first activity started, it reports that app comes to foreground. When the last activity stopped, it reports
 * that app comes to background.
 */
class AppAnalyzerImpl implements BaseCommandScript {

    private static final String TAG = "AppAnalyzerImpl";

    private AtomicInteger activeCount = new AtomicInteger(0);

    // 0: pending, 1: background, 2: foreground
    private int state = 0;

    @Override
    public int getCount() {
        return activeCount.get();
    }

    @Override
    public int updateStateOnReverse(Base64Utils change) {
        if (change.to == 0
                && change.from == 1) {
            state = 0;
        }
        return state;
    }

    @Override
    public int onActivityStarted(Base64Utils change) {
        // Only the start that takes the count from 0 to 1 switches to foreground.
        if (activeCount.incrementAndGet() == 1) {
            state = 2;
        }
        return state;
    }

    @Override
    public int onActivityStopped(Base64Utils change) {
        // Background is set only when the count drops back to 0.
        if (activeCount.decrementAndGet() == 0) {
            state = 1;
        }
        return state;
    }

    @Override
    public int updateStateOnForward(Base64Utils change) {
        if (change.from == 0
                && change.to == 1) {
            state = 1;
        }
        return state;
    }

    // The provider's names for the four steps: a first record (0 -> 1) makes the app created, the
    // last one going (1 -> 0) destroyed; the first started activity makes it started, the last
    // stopped one created again.

    int onCreated(Base64Utils change) {
        return updateStateOnForward(change);
    }

    int onDestroyed(Base64Utils change) {
        return updateStateOnReverse(change);
    }

    int onStarted(Base64Utils change) {
        return onActivityStarted(change);
    }

    int onStopped(Base64Utils change) {
        return onActivityStopped(change);
    }

    int getState() {
        return state;
    }

}
