/*
 * Runnable that carries a tapped position and the preset found in the database. The activity posts
 * it through MainThreadUtils.runOnMainThread, and it then opens the image studio with that preset.
 */
package com.norsato.pomelo.filters.photo.ui.select;

import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset.NewPresetEntity;

final class PresetStudioTask implements Runnable {
    private final SelectPhotoActivity activity;

    private final int position;

    private final NewPresetEntity entity;

    PresetStudioTask(SelectPhotoActivity activity, int position, NewPresetEntity entity) {
        this.activity = activity;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public final void run() {
        activity.openStudioForPreset(position, entity);
    }
}
