/*
 * Runs a Runnable on ValueAnimator timing events instead of a Handler or Timer. The constructor
 * wires a listener and sets the duration, and start or startWithDelay launches it. The task runs
 * when the animator starts, then on each repeat if repeating, or once at the end if not.
 */
package com.norsato.pomelo.filters.photo.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * Use an animation to create a simple timed task
 */
public class AnimationTasks {

	/**
	 * delayOffset becomes the animator duration: with 500, a one-shot task runs at start and again
	 * 500 ms later at the end.
	 */
	public static AnimatedTask createOneShot(Runnable task, long delayOffset) {
		return new AnimatedTask(delayOffset, false, task);
	}

	public static AnimatedTask createRepeating(Runnable task, long delayOffset) {
		return new AnimatedTask(delayOffset, true, task);
	}

	public static class AnimatedTask {

		private ValueAnimator animator = ValueAnimator.ofInt(0);

		private boolean repeating;

		private Runnable task;

		public AnimatedTask(long duration, boolean repeating, Runnable task) {
			super();
			this.repeating = repeating;
			this.task = task;
			animator.addListener(new AnimatorListenerAdapter() {

				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					if(!repeating) {
						if(task != null) {
							task.run();
						}
					}
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
					super.onAnimationRepeat(animation);
					if(AnimatedTask.this.repeating) {
						if(task != null) {
							task.run();
						}
					}
				}

				@Override
				public void onAnimationStart(Animator animation) {
					super.onAnimationStart(animation);
					if(task != null) {
						task.run();
					}
				}

			});
			if(repeating) {
				// INFINITE with RESTART makes onAnimationRepeat fire once per duration until
				// cancel is called.
				animator.setRepeatCount(ValueAnimator.INFINITE);
				animator.setRepeatMode(ValueAnimator.RESTART);
			} else {
				animator.setRepeatCount(0);
			}
			animator.setDuration(duration);
		}

		public void cancel() {
			if(animator != null) {
				animator.cancel();
			}
		}

		public boolean isRunning() {
			return animator == null ? false : animator.isRunning();
		}

		public void start() {
			startWithDelay(0);
		}

		/**
		 * The delay is set before every start, so start() clears any delay left by an earlier
		 * startWithDelay.
		 */
		public void startWithDelay(long delay) {
			if(animator != null) {
				animator.setStartDelay(delay);
				animator.start();
			}
		}

	}

}
