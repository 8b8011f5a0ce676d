/*
 * Stateless runnable, shared through the single INSTANCE, whose run calls the no-argument static
 * MainActivity.access$2300.
 */
package com.norsato.pomelo.filters.photo.ui;

public final class MainActivityStaticRunnable implements java.lang.Runnable {
	public final void run()
	{
		com.norsato.pomelo.filters.photo.ui.MainActivity.access$2300();
	}

	private MainActivityStaticRunnable() {

	}
	public static final MainActivityStaticRunnable INSTANCE = new MainActivityStaticRunnable();
}
