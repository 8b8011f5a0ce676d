/*
 * Observer that hands each Boolean it receives to the activity's onEnabledChanged, holding the
 * activity for as long as it stays registered.
 */
package com.norsato.pomelo.filters.photo.ui;

import androidx.lifecycle.Observer;

public final class MainActivityEnabledObserver
    implements Observer<java.lang.Boolean> {
	public final void onChanged(java.lang.Boolean it)
	{
		this.activity.onEnabledChanged(it);
	}

	public MainActivityEnabledObserver(MainActivity activity) {
		this.activity = activity;
	}
	public final com.norsato.pomelo.filters.photo.ui.MainActivity activity;
}
