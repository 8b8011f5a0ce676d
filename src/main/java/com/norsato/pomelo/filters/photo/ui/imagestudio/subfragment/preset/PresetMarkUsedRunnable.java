package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

/**
 * Holds the entity so PresetFragment.markPresetUsed runs with it whenever this task executes.
 */
public final class PresetMarkUsedRunnable implements Runnable {
    public final NewPresetEntity entity;

    public PresetMarkUsedRunnable(final NewPresetEntity entity) {
        this.entity = entity;
    }

    @Override
    public final void run() {
        PresetFragment.markPresetUsed(this.entity);
    }
}
