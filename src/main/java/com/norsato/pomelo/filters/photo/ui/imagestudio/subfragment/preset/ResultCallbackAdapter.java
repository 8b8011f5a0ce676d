/*
 * Turns a one-value callback into PresetViewModel.onShareResult, casting the value to
 * PresetShareInfo, so any other type throws ClassCastException.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;

public final class ResultCallbackAdapter implements ValueConsumer {

    public final PresetViewModel viewModel;

    public ResultCallbackAdapter(PresetViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object o) {
        viewModel.onShareResult((PresetShareInfo) o);
    }
}
