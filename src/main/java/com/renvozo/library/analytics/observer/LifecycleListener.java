/*
 * Declares a pair of start and stop callbacks for an implementer to receive.
 */
package com.renvozo.library.analytics.observer;

public interface LifecycleListener {

    public void onStart();

    public void onStop();
}
