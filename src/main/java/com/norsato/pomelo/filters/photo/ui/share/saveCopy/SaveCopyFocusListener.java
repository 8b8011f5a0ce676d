/*
 * Passes each focus change of the view it is attached to straight to the given
 * PresetCreateDialog's onFocusChange, with the same view and flag.
 */
package com.norsato.pomelo.filters.photo.ui.share.saveCopy;

import android.view.View;

/**
 * Forwards the name field's focus changes to PresetCreateDialog.onFocusChange.
 */
public final class SaveCopyFocusListener implements View.OnFocusChangeListener {
    public final PresetCreateDialog dialog;

    public SaveCopyFocusListener(PresetCreateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        dialog.onFocusChange(view, hasFocus);
    }
}
