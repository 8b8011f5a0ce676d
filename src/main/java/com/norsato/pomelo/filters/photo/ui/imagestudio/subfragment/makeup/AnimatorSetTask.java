/*
 * Defers one call to the holder's playAll so it can be posted as a Runnable. It carries six
 * animators captured at construction and passes them on in the same order they were given. Nothing
 * starts until run is invoked.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.makeup;

import android.animation.Animator;

public final class AnimatorSetTask implements java.lang.Runnable {
    public final GuideOverlay.AnimatorHolder owner;
    public final Animator firstAnimator;
    public final Animator secondAnimator;
    public final Animator thirdAnimator;
    public final Animator fourthAnimator;
    public final Animator fifthAnimator;
    public final Animator sixthAnimator;

    public AnimatorSetTask(GuideOverlay.AnimatorHolder animatorHolder, Animator animator, Animator animator1, Animator animator2, Animator animator3, Animator animator4, Animator animator5) {
        owner = animatorHolder;
        firstAnimator = animator;
        secondAnimator = animator1;
        thirdAnimator = animator2;
        fourthAnimator = animator3;
        fifthAnimator = animator4;
        sixthAnimator = animator5;
    }

    @Override
    public final void run() {
        // Argument order is kept exactly: the first constructor animator becomes playAll's first
        // argument, and so on through the sixth.
        owner.playAll(firstAnimator, secondAnimator, thirdAnimator, fourthAnimator, fifthAnimator, sixthAnimator);
    }
}
