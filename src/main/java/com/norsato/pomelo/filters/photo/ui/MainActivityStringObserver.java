/*
 * Observer that hands each Boolean it receives to the activity's onFlagChanged, holding the
 * activity for its lifetime.
 */
package com.norsato.pomelo.filters.photo.ui;

import androidx.lifecycle.Observer;

public final class MainActivityStringObserver
    implements Observer<java.lang.Boolean> {
	public final void onChanged(java.lang.Boolean it)
	{
		this.activity.onFlagChanged(it);
	}

	public MainActivityStringObserver(MainActivity activity) {
		this.activity = activity;
	}
	public final MainActivity activity;
}
