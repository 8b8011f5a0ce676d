/*
 * Runnable carrying a view model and a preset code; run passes the code to startCreatePreset on
 * whatever thread executes it.
 */
package com.norsato.pomelo.filters.photo.ui;

public final class PresetCodeRunnable
    implements java.lang.Runnable {
	public final void run()
	{
		this.viewModel.startCreatePreset(this.presetCode);
	}

	public PresetCodeRunnable(MainViewModel viewModel, String presetCode) {
		this.viewModel = viewModel;
		this.presetCode = presetCode;
	}
	public final com.norsato.pomelo.filters.photo.ui.MainViewModel viewModel;
	public final java.lang.String presetCode;
}
