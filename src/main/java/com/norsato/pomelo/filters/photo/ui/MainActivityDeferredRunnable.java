/*
 * Runnable that, whenever it runs, calls runDeferredTask on the MainActivity it was built with.
 */
package com.norsato.pomelo.filters.photo.ui;

public final class MainActivityDeferredRunnable
    implements java.lang.Runnable {
	public final void run()
	{
		this.activity.runDeferredTask();
	}

	public MainActivityDeferredRunnable(MainActivity activity) {
		this.activity = activity;
	}
	public final com.norsato.pomelo.filters.photo.ui.MainActivity activity;
}
