/*
 * Runnable that, when run, passes the captured preset entity to PresetFragment's static
 * saveAndRemovePreset, so that call can be posted and run later.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

public final class EntitySaveRunnable implements Runnable {
    public final NewPresetEntity entity;

    public EntitySaveRunnable(NewPresetEntity newPresetEntity) {
        this.entity = newPresetEntity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PresetFragment.saveAndRemovePreset(this.entity);
    }
}
