/*
 * Adapts a two-value callback to PresetViewModel.onCreateResult, putting the checked flag fixed at
 * construction in front of the two values it receives.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import com.norsato.pomelo.filters.photo.base.PairConsumer;

public final class PresetResultCallback implements PairConsumer {
    public final boolean checked;
    public final PresetViewModel viewModel;

    public PresetResultCallback(PresetViewModel viewModel, boolean checked) {
        this.viewModel = viewModel;
        this.checked = checked;
    }

    @Override
    public final void accept(Object first, Object second) {
        // The first value must be an Integer and the second a NewPresetEntity; any other types
        // throw ClassCastException.
        viewModel.onCreateResult(checked, (Integer) first, (NewPresetEntity) second);
    }
}
