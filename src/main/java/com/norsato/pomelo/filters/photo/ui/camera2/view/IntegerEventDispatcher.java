/*
 * Forwards each value from the flash selector panel to CameraSettingFragment.onFlashChanged, cast
 * to Integer; a value of another type throws ClassCastException.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;

public final class IntegerEventDispatcher implements ValueConsumer {
	public final CameraSettingFragment target;

	public IntegerEventDispatcher(CameraSettingFragment target) {
		this.target = target;
	}

	@Override
	public final void accept(Object value) {
		this.target.onFlashChanged((Integer)value);
	}
}
