/*
 * Wraps a PresetCodeDialog so its hideKeyboard call can be handed around and run later as a
 * Runnable.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

public final class HideKeyboardRunnable implements Runnable {
    public final PresetCodeDialog dialog;

    public HideKeyboardRunnable(final PresetCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.hideKeyboard();
    }
}
