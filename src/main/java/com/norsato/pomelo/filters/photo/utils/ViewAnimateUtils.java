/*
 * Animates a view's width, height, top margin and bottom margin from their current values to
 * chosen targets. The static factory binds one view. Each chained animate call saves the current
 * value as the start and the given target as the end, both keyed by parameter type in two sparse
 * arrays. start() runs a 0-to-1 float ValueAnimator, and every frame interpolates each parameter
 * that changes and writes it through ViewUtils. The end action runs once the animator finishes.
 * Start values are read when an animate method is called, not when start() runs.
 */
package com.norsato.pomelo.filters.photo.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public class ViewAnimateUtils {
    /**
     * Each constant's type is its key in startValues and endValues, so the six keys must stay
     * distinct.
     */
    public enum ViewParamsEnum {
        Width(0),
        Height(1),
        MarginTop(2),
        MarginBottom(3),
        MarginLeft(4),
        MarginRight(5);

        private int type;

        ViewParamsEnum(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    private View view;
    /**
     * A parameter never requested reads as 0 from both arrays, so it counts as unchanged.
     */
    private SparseIntArray startValues = new SparseIntArray();
    private SparseIntArray endValues = new SparseIntArray();
    private int startDelay;
    /**
     * Milliseconds, passed straight to ValueAnimator.setDuration.
     */
    private int duration = 250;
    private Runnable endAction;

    public static ViewAnimateUtils forView(View view) {
        ViewAnimateUtils animateUtils = new ViewAnimateUtils();
        animateUtils.view = view;
        return animateUtils;
    }

    /**
     * Called on every animator frame, with the animated value running from 0 to 1.
     */
    void applyAnimationFrame(ValueAnimator animation) {
        float fraction = (float) (animation.getAnimatedValue());

        for (ViewParamsEnum paramsEnum : ViewParamsEnum.values()) {
            int startValue = startValues.get(paramsEnum.getType());
            int endValue = endValues.get(paramsEnum.getType());
            // This skips parameters never requested and those whose target already equals the
            // saved start.
            if (startValue == endValue) {
                continue;
            }

            // Linear interpolation with rounding; for example, a start of 100, an end of 300 and a
            // fraction of 0.25 give 150. It may go below the start when the end is smaller.
            int value = Math.round(startValue + ((endValue - startValue) * fraction));
            switch (paramsEnum) {
                case Width:
                    ViewUtils.setWidth(view, value);
                    break;
                case Height:
                    ViewUtils.setHeight(view, value);
                    break;
                case MarginTop:
                    ViewUtils.setTopMargin(view, value);
                    break;
                case MarginBottom:
                    ViewUtils.setBottomMargin(view, value);
                    break;
            }

        }
    }

    /**
     * The start is the view's laid-out height at this call, which is 0 before the first layout. A
     * second call for the same parameter replaces both values.
     */
    public ViewAnimateUtils animateHeight(int height) {
        startValues.put(ViewParamsEnum.Height.getType(), view.getHeight());
        endValues.put(ViewParamsEnum.Height.getType(), height);
        return this;
    }

    public ViewAnimateUtils animateMarginBottom(int marginBottom) {
        // The cast throws ClassCastException if the view's layout params are not
        // MarginLayoutParams.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        startValues.put(ViewParamsEnum.MarginBottom.getType(), layoutParams.bottomMargin);
        endValues.put(ViewParamsEnum.MarginBottom.getType(), marginBottom);
        return this;
    }

    public ViewAnimateUtils animateMarginTop(int marginTop) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        startValues.put(ViewParamsEnum.MarginTop.getType(), layoutParams.topMargin);
        endValues.put(ViewParamsEnum.MarginTop.getType(), marginTop);
        return this;
    }

    public ViewAnimateUtils setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public ViewAnimateUtils setEndAction(Runnable action) {
        this.endAction = action;
        return this;
    }

    public ViewAnimateUtils setStartDelay(int startDelay) {
        this.startDelay = startDelay;
        return this;
    }

    public void start() {
        // When nothing was requested, no animator is created and the end action does not run.
        if (startValues.size() == 0) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f)
                .setDuration(duration);
        animator.setStartDelay(startDelay);
        animator.addUpdateListener(animation -> applyAnimationFrame(animation));
        // The listener runs the end action after the last frame has been applied, and only if one
        // was set.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                if (endAction != null) {
                    endAction.run();
                }
            }
        });
        animator.start();
    }

    /**
     * Like animateHeight, this captures the current measured width as the start at call time.
     */
    public ViewAnimateUtils animateWidth(int width) {
        startValues.put(ViewParamsEnum.Width.getType(), view.getWidth());
        endValues.put(ViewParamsEnum.Width.getType(), width);
        return this;
    }
}
