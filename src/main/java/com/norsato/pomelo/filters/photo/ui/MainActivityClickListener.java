/*
 * Click listener that forwards every clicked view to the activity's onViewClicked, so one handler
 * serves all views it is set on.
 */
package com.norsato.pomelo.filters.photo.ui;

public final class MainActivityClickListener
    implements android.view.View.OnClickListener {
	public final void onClick(android.view.View view)
	{
		this.activity.onViewClicked(view);
	}

	public MainActivityClickListener(MainActivity activity) {
		this.activity = activity;
	}
	public final com.norsato.pomelo.filters.photo.ui.MainActivity activity;
}
