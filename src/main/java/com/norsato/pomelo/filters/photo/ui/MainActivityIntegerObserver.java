/*
 * Observer that hands each Integer value to the activity's onPositionChanged, passed boxed and
 * unchanged.
 */
package com.norsato.pomelo.filters.photo.ui;

import androidx.lifecycle.Observer;

public final class MainActivityIntegerObserver
    implements Observer<java.lang.Integer> {
	public final void onChanged(java.lang.Integer it)
	{
		this.activity.onPositionChanged(it);
	}

	public MainActivityIntegerObserver(MainActivity activity) {
		this.activity = activity;
	}
	public final com.norsato.pomelo.filters.photo.ui.MainActivity activity;
}
