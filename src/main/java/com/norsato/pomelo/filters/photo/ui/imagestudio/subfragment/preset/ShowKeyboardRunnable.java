/*
 * Wraps a PresetCodeDialog so its showKeyboard call can be handed around and run later as a
 * Runnable.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

public final class ShowKeyboardRunnable implements Runnable {
    public final PresetCodeDialog dialog;

    public ShowKeyboardRunnable(final PresetCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.showKeyboard();
    }
}
