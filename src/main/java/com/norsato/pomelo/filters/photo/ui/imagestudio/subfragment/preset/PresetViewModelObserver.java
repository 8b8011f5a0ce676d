/*
 * Observer that casts each emitted value to a raw List and hands it to the view model's
 * onPresetListChanged. A value that is not a List throws ClassCastException.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import androidx.lifecycle.Observer;

import java.util.List;

public final class PresetViewModelObserver implements Observer {

    public final PresetViewModel viewModel;

    public PresetViewModelObserver(PresetViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Object value) {
        this.viewModel.onPresetListChanged((List) value);
    }

}
