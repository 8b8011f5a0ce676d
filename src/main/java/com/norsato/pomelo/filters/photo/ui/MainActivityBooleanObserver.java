/*
 * Observer that passes each Boolean from the LiveData it watches to the activity's
 * onLoadingChanged, unchanged.
 */
package com.norsato.pomelo.filters.photo.ui;

import androidx.lifecycle.Observer;

public final class MainActivityBooleanObserver
    implements Observer<java.lang.Boolean> {
	public final void onChanged(java.lang.Boolean loading)
	{
		this.activity.onLoadingChanged(loading);
	}

	public MainActivityBooleanObserver(MainActivity activity) {
		this.activity = activity;
	}
	public final MainActivity activity;
}
