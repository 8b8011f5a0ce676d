/*
 * Shows a one-time animated hint for the filter panel on an ImageView. The guide counts as pending
 * while the persisted ApplicationConfig flag HAS_SHOW_FILTER_GUIDE is false. scheduleGuide posts
 * PanelRefreshRunnable on a main-thread Handler after 1500 ms, and show runs the animation.
 * Playback runs a pulse, then replays it once after 200 ms and hides the view. The flag is
 * persisted when playback starts, and the in-memory guideShown then turns false, so scheduleGuide,
 * cancel and later shows do nothing.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel;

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
import com.nordadex.apm.trace.BlockTrace;

/** 滤镜引导.*/
public class FilterGuideView {

    /** 新用户滤镜引导View */
    private ImageView guideView;
    /**
     * Bound to the main looper, so every delayed callback runs on the UI thread. Passing null to
     * removeCallbacksAndMessages clears everything this handler has posted.
     */
    private Handler m_handler = new Handler(Looper.getMainLooper());
    /**
     * Despite its name, true here means the guide is still pending.
     */
    private boolean guideShown;

    public FilterGuideView(ImageView guideView) {
        this.guideView = guideView;
        // A missing flag reads as false, so the guide starts out pending.
        this.guideShown = !ConfigManager.getConfig( ApplicationConfig.class).getBoolean("HAS_SHOW_FILTER_GUIDE",false);
    }

    private void showGuide() {
        try {
            BlockTrace.begin(2894);
            // Once the guide has played, further calls return immediately.
            if(!guideShown){
                return;
            }
            guideView.setVisibility(View.VISIBLE);
            guideView.setImageResource(R.drawable.ic_filter_guide);
            // The timeline runs as follows: fade in over 0–200 ms, shrink to 0.7 over 200–600 ms,
            // and grow back to 1 over 600–1000 ms.
            Animator alphaIn   = ObjectAnimator.ofFloat(guideView, "alpha",0f, 1f).setDuration(200);
            Animator scaleInX  = ObjectAnimator.ofFloat(guideView, "scaleX", 1f,0.7f).setDuration(400);
            scaleInX.setStartDelay(200);
            Animator scaleInY  = ObjectAnimator.ofFloat(guideView, "scaleY", 1f,0.7f).setDuration(400);
            scaleInY.setStartDelay(200);

            Animator scaleOutX = ObjectAnimator.ofFloat(guideView, "scaleX",0.7f,1f).setDuration(400);
            scaleOutX.setStartDelay(600);
            Animator scaleOutY = ObjectAnimator.ofFloat(guideView, "scaleY", 0.7f,1f).setDuration(400);
            scaleOutY.setStartDelay(600);

            // Starts at 700 ms, so the view is fully transparent by 900 ms, before the scale has
            // returned to 1 at 1000 ms.
            Animator alphaOut   = ObjectAnimator.ofFloat(guideView, "alpha", 1f,0.0f).setDuration(200);
            alphaOut.setStartDelay(700);

            AnimatorSet set = new AnimatorSet();
            set.playTogether(alphaIn,scaleInX, scaleInY, scaleOutX, scaleOutY,alphaOut);
            // Only this first set carries the replay listener. The second set hides the view when
            // it ends, so playback runs exactly twice.
            set.addListener(new AnimatorListenerAdapter() {
                private void playAndHide(
                        Animator alphaIn,
                        Animator scaleInX,
                        Animator scaleInY,
                        Animator scaleOutX,
                        Animator scaleOutY,
                        Animator alphaOut
                ){
                    try {
                        BlockTrace.begin(2789);
                        // Reuses the same animator objects in a new set, so the second pass
                        // repeats the first pass's timeline exactly.
                        AnimatorSet set = new AnimatorSet();
                        set.playTogether(alphaIn,scaleInX, scaleInY, scaleOutX, scaleOutY,alphaOut);
                        set.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                try {
                                    BlockTrace.begin(2678);
                                    guideView.setVisibility(View.GONE);
                                } finally {
                                    BlockTrace.end(2678);
                                }
                            }
                        });
                        set.start();
                    } finally {
                        BlockTrace.end(2789);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    try {
                        BlockTrace.begin(2788);
                        // The replay is posted 200 ms after the first pass ends. cancel cannot
                        // remove it, because guideShown is already false by then.
                        m_handler.postDelayed(()->playAndHide(  alphaIn,
                                                                scaleInX,
                                                                scaleInY,
                                                                scaleOutX,
                                                                scaleOutY,
                                                                alphaOut),
                                200);
                    } finally {
                        BlockTrace.end(2788);
                    }
                }
            });
            set.start();

            // Written as soon as playback starts, not when it finishes. Leaving partway through
            // the animation still counts as shown.
            ConfigManager.getConfig( ApplicationConfig.class).putBoolean("HAS_SHOW_FILTER_GUIDE",true);

            guideShown = false;
        } finally {
            BlockTrace.end(2894);
        }
    }

    /**
     * Acts only while the guide is pending. It drops a runnable posted by scheduleGuide, and when
     * showed is true it persists the flag. guideShown itself stays true in memory.
     */
    public void cancel(boolean showed) {
        try {
            BlockTrace.begin(2893);
            if(!guideShown){
                return;
            }
            m_handler.removeCallbacksAndMessages(null);
            if(showed) {
                ConfigManager.getConfig(ApplicationConfig.class).putBoolean("HAS_SHOW_FILTER_GUIDE", true);
            }
        } finally {
            BlockTrace.end(2893);
        }
    }

    public void show() {
        showGuide();
    }

    public boolean shouldShow() {
        try {
            BlockTrace.begin(2891);
            return guideShown;
        } finally {
            BlockTrace.end(2891);
        }
    }

    /**
     * Clears earlier posts before posting, so repeated calls restart the 1500 ms wait instead of
     * stacking runnables.
     */
    public void scheduleGuide() {
        try {
            BlockTrace.begin(2892);
            if(!guideShown){
                return;
            }
            m_handler.removeCallbacksAndMessages(null);
            m_handler.postDelayed(new PanelRefreshRunnable(this), 1500);
        } finally {
            BlockTrace.end(2892);
        }
    }
}
