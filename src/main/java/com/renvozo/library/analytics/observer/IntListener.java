/*
 * Declares a callback that receives an integer state, with three named state codes and zero
 * standing for no state.
 */
package com.renvozo.library.analytics.observer;

public interface IntListener {
    public static final int STATE_ONE = 101;
    public static final int STATE_TWO = 102;
    public static final int STATE_THREE = 103;
    public static final int STATE_NONE = 0;

    public void onStateChanged(int state);
}
