package com.nordadex.apm.crash.looper;

import android.os.Message;

/**
 * Told about every message the observed loopers dispatch (Looper.Observer's three calls).
 */
public interface LooperMessageObserver {
    Object messageDispatchStarting();

    void messageDispatched(Object token, Message msg);

    void dispatchingThrewException(Object token, Message msg, Exception exception);
}
