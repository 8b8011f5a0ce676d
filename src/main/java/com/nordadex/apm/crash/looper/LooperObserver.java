/*
 * Relays each looper dispatch event to two optional listeners: first a chained Looper.Observer,
 * then a LooperMessageObserver. The looper hands back only the token that messageDispatchStarting
 * returned, which belongs to the message observer. The chained observer's token is therefore kept
 * in a field and passed back to it in the two later callbacks, so messageDispatchStarting must run
 * before them.
 */
package com.nordadex.apm.crash.looper;

import android.os.Looper;
import android.os.Message;

import org.jetbrains.annotations.Nullable;

public class LooperObserver implements Looper.Observer {

    private LooperMessageObserver observer;
    private Looper.Observer looperObserver;
    /**
     * Stays null until messageDispatchStarting runs with a chained observer present.
     */
    private Object looperObserverToken = null;

    public LooperObserver(@Nullable LooperMessageObserver observer, Looper.Observer looperObserver) {
        this.observer = observer;
        this.looperObserver = looperObserver;
    }

    @Override
    public void dispatchingThrewException(Object token, Message msg, Exception exception) {
        if (null != looperObserver) {
            looperObserver.dispatchingThrewException(looperObserverToken, msg, exception);
        }
        if (null != observer) {
            observer.dispatchingThrewException(token, msg, exception);
        }
    }

    @Override
    public Object messageDispatchStarting() {

        if (null != looperObserver) {
            looperObserverToken = looperObserver.messageDispatchStarting();
        }
        if (null != observer) {
            return observer.messageDispatchStarting();
        }
        return null;
    }

    @Override
    public void messageDispatched(Object token, Message msg) {
        if (null != looperObserver) {
            looperObserver.messageDispatched(looperObserverToken, msg);
        }
        if (null != observer) {
            observer.messageDispatched(token, msg);
        }
    }
}
