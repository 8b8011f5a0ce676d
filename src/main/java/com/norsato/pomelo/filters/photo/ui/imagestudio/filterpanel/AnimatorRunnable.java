/*
 * Holds one callback and six animators fixed at construction and, when run, passes all six to the
 * callback's onAnimatorsReady in the order given, so that delivery happens whenever and wherever
 * the Runnable is executed.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel;

import android.animation.Animator;

public final class AnimatorRunnable implements Runnable {
    public final AnimatorCallback listener;
    public final Animator animator1;
    public final Animator animator2;
    public final Animator animator3;
    public final Animator animator4;
    public final Animator animator5;
    public final Animator animator6;

    public AnimatorRunnable(AnimatorCallback listener, Animator animator1, Animator animator2, Animator animator3, Animator animator4, Animator animator5, Animator animator6) {
        this.listener = listener;
        this.animator1 = animator1;
        this.animator2 = animator2;
        this.animator3 = animator3;
        this.animator4 = animator4;
        this.animator5 = animator5;
        this.animator6 = animator6;
    }

    @Override
    public final void run() {
        // The fields are final, so running this more than once delivers the same six animators
        // each time; a null listener only fails here, not at construction.
        this.listener.onAnimatorsReady(this.animator1, this.animator2, this.animator3, this.animator4, this.animator5, this.animator6);
    }
}
