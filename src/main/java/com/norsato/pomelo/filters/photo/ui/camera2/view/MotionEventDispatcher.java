/*
 * Forwards each value it receives to CameraFilterFragment.onActivityTouch as a MotionEvent; a
 * value of any other type throws ClassCastException at the cast.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import android.view.MotionEvent;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;

public final class MotionEventDispatcher implements ValueConsumer {
	public final CameraFilterFragment target;

	public MotionEventDispatcher(CameraFilterFragment target) {
		this.target = target;
	}

	@Override
	public final void accept(Object value) {
		this.target.onActivityTouch((MotionEvent)value);
	}
}
