/*
 * Two-argument consumer handed to NewPresetManager.fetchPresetByCode; accept forwards the result
 * code and entity to the view model's onPresetCreated, which treats a null entity as failure.
 */
package com.norsato.pomelo.filters.photo.ui;

public final class PresetCreateCallback
    implements com.norsato.pomelo.filters.photo.base.PairConsumer<java.lang.Integer, com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset.NewPresetEntity> {
	public final void accept(java.lang.Integer code, com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset.NewPresetEntity entity)
	{
		this.viewModel.onPresetCreated(code, entity);
	}

	public PresetCreateCallback(MainViewModel viewModel) {
		this.viewModel = viewModel;
	}
	public final com.norsato.pomelo.filters.photo.ui.MainViewModel viewModel;
}
