/*
 * Wraps one ValueAnimator and acts as both its lifecycle listener and its per-frame listener. It
 * forwards start, update and end events to an optional AnimationCallback. A helper is created
 * through ofInt or ofFloat, configured by chaining setters on the same instance, then started.
 * Events that fire while no callback is set are dropped.
 */
package com.norsato.pomelo.filters.photo.utils;

import android.animation.Animator;
import android.animation.ValueAnimator;

public class AnimatorHelper implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {

    private ValueAnimator animator;
    private AnimationCallback callback;

    /**
     * Private, so instances come only from the factories; the two listeners are registered once
     * here, so each helper sees every event exactly once.
     */
    private AnimatorHelper(){
        animator = new ValueAnimator();
        animator.addUpdateListener(this);
        animator.addListener(this);
    }

    public static AnimatorHelper ofInt(int... values){
        AnimatorHelper helper = new AnimatorHelper();
        return helper.setIntValues(values);
    }

    public static AnimatorHelper ofFloat(float... values){
        AnimatorHelper helper = new AnimatorHelper();
        return helper.setFloatValues(values);
    }

    public AnimatorHelper setIntValues(int... values) {
        animator.setIntValues(values);
        return this;
    }

    public AnimatorHelper setFloatValues(float... values) {
        animator.setFloatValues(values);
        return this;
    }

    public AnimatorHelper setCallback(AnimationCallback callback) {
        this.callback = callback;
        return this;
    }

    public AnimatorHelper setDuration(long ms){
        animator.setDuration(ms);
        return this;
    }

    public void cancel(){
        animator.cancel();
    }

    public void start(){
        animator.start();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if(callback != null){
            callback.onStart();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if(callback != null){
            callback.onEnd();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // ValueAnimator follows a cancel with its own end event, which reports onEnd.
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if(callback != null){
            // The value comes from the same frame as the fraction, and its boxed type (Integer or
            // Float) depends on which setter supplied the values.
            callback.onUpdate(animation.getAnimatedFraction(), animation.getAnimatedValue());
        }
    }


    /**
     * T is never checked: the helper stores the callback as a raw type, so a mismatched T fails
     * only when the implementation uses the value.
     */
    public interface AnimationCallback<T>{
        void onStart();

        void onUpdate(float fraction, T value);

        void onEnd();
    }}
