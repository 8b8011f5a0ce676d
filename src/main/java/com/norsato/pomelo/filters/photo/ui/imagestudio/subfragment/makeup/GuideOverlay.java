/*
 * Plays a one-time pulsing hint animation on a supplied ImageView, gated by the
 * HAS_SHOW_LOOKS_GUIDE flag stored in ApplicationConfig. The constructor reads that flag into
 * guideShown, and the animation, the hide methods and autoHideGuide return early once it is false.
 * playGuideAnimation writes false to both the config and the field as soon as it starts, so the
 * guide runs at most once per stored flag. All delayed work goes through one main-thread Handler,
 * and the hide methods clear every pending post on it before doing anything else.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.makeup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.store.ApplicationConfig;
import com.norsato.pomelo.filters.photo.store.ConfigManager;

public class GuideOverlay {

    /**
     * Bound to the main looper so that posted work runs on the UI thread, where the ImageView may
     * be changed; the animation listener and the hide methods share this one handler.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private ImageView guideView;
    // true while the looks guide still has to be played
    private boolean guideShown;

    public GuideOverlay(ImageView guideView) {
        this.guideView = guideView;
        // A missing key reads as true, so the guide plays when the flag has never been written.
        this.guideShown = ConfigManager.getConfig(ApplicationConfig.class).getBoolean("HAS_SHOW_LOOKS_GUIDE", true);
    }

    private void playGuideAnimation() {
        if (!guideShown)
            return;
        guideView.setVisibility(View.VISIBLE);
        guideView.setImageResource(R.drawable.ic_filter_guide);
        // All six animators start together and are staggered only by start delays: fade in over
        // 0–200 ms, shrink both axes to 0.7 over 200–600 ms, grow back over 600–1000 ms, and fade
        // out over 700–900 ms, so the icon is already invisible for the last 100 ms of the
        // regrowth.
        final Animator anim1 = ObjectAnimator.ofFloat(guideView, "alpha", 0f, 1f).setDuration(200L);
        Animator anim2 = ObjectAnimator.ofFloat(guideView, "scaleX", 1f, 0.7f).setDuration(400L);
        anim2.setStartDelay(200L);
        Animator anim3 = ObjectAnimator.ofFloat(guideView, "scaleY", 1f, 0.7f).setDuration(400L);
        anim3.setStartDelay(200L);
        Animator anim4 = ObjectAnimator.ofFloat(guideView, "scaleX", 0.7f, 1f).setDuration(400L);
        anim4.setStartDelay(600L);
        Animator anim5 = ObjectAnimator.ofFloat(guideView, "scaleY", 0.7f, 1f).setDuration(400L);
        anim5.setStartDelay(600L);
        Animator anim6 = ObjectAnimator.ofFloat(guideView, "alpha", 1f, 0f).setDuration(200L);
        anim6.setStartDelay(700L);
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(anim1, anim2, anim3, anim4, anim5, anim6);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // After a 200 ms gap, the same six animators are replayed in a fresh AnimatorSet,
                // so their start delays apply again.
                mainHandler.postDelayed(() -> runSequence(anim1, anim2, anim3, anim4, anim5, anim6), 200L);
            }

            // plays the same animators once more, then hides the guide
            private void runSequence(Animator animator, Animator animator2, Animator animator3, Animator animator4, Animator animator5, Animator animator6) {
                AnimatorSet tmpSet = new AnimatorSet();
                tmpSet.playTogether(animator, animator2, animator3, animator4, animator5, animator6);
                tmpSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Only the second pass sets the view to GONE; after the first pass it is
                        // still VISIBLE, with alpha at 0.
                        guideView.setVisibility(View.GONE);
                    }
                });
                tmpSet.start();
            }
        });

        animatorSet.start();
        // The seen state is written right after start() and not in an end listener, so a second
        // showGuide call during the animation returns at the early check.
        ConfigManager.getConfig(ApplicationConfig.class).putBoolean("HAS_SHOW_LOOKS_GUIDE", false);
        guideShown = false;
    }

    public void hideGuide(boolean hideRechecked) {
        if (!guideShown)
            return;
        // Removes every pending callback and message on the shared handler, including a task
        // queued by autoHideGuide.
        mainHandler.removeCallbacksAndMessages(null);
        // The seen flag is written to the config only when hideRechecked is true.
        if (hideRechecked) {
            ConfigManager.getConfig(ApplicationConfig.class).putBoolean("HAS_SHOW_LOOKS_GUIDE", false);
        }
    }

    public void showGuide() {
        playGuideAnimation();
    }

    public void autoHideGuide() {
        if (!guideShown)
            return;
        mainHandler.removeCallbacksAndMessages(null);
        // Earlier posts are cleared first, so repeated calls restart the 1500 ms delay instead of
        // stacking tasks.
        mainHandler.postDelayed(new RefreshTask(this), 1500L);
    }
}
