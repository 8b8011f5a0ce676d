/*
 * Adapts a PresetCodeDialog to View.OnFocusChangeListener: each focus change on the view it is
 * registered with is passed on unchanged, view and flag, to the dialog's onFocusChanged.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import android.view.View;

public final class FocusChangeForwarder implements View.OnFocusChangeListener  {
    public final PresetCodeDialog focusHandler;

    public FocusChangeForwarder(final PresetCodeDialog focusHandler) {
        this.focusHandler = focusHandler;
    }

    @Override
    public final void onFocusChange(final View view, final boolean hasFocus) {
        focusHandler.onFocusChanged(view, hasFocus);
    }
}
