/*
 * NameCallback that stores the confirmed name on SaveCopyActivity through setPresetName; the
 * dialog passes the raw text, which may be empty.
 */
package com.norsato.pomelo.filters.photo.ui.share.saveCopy;

public final class NameSubmitListener implements PresetCreateDialog.NameCallback {
    public final SaveCopyActivity activity;

    public NameSubmitListener(SaveCopyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm(String name) {
        activity.setPresetName(name);
    }
}
