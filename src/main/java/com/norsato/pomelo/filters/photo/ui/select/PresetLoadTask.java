/*
 * Runnable that the activity submits to the priority executor so that the preset lookup for a
 * tapped position runs inside that executor.
 */
package com.norsato.pomelo.filters.photo.ui.select;

final class PresetLoadTask implements Runnable {
    private final SelectPhotoActivity activity;

    private final int position;

    PresetLoadTask(SelectPhotoActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        activity.openPresetForPosition(position);
    }
}
