/*
 * Passes each observed value, cast to Boolean, to ProSubscribeDialog.onRestoreResult; a value of
 * any other type throws ClassCastException.
 */
package com.norsato.pomelo.filters.photo.ui.pro;

import androidx.lifecycle.Observer;

public final class FlagObserver implements Observer {
    public final ProSubscribeDialog viewModel;

    public FlagObserver(ProSubscribeDialog proSubscribeDialog) {
        this.viewModel = proSubscribeDialog;
    }

    @Override
    public final void onChanged(Object obj) {
        this.viewModel.onRestoreResult((Boolean) obj);
    }
}
