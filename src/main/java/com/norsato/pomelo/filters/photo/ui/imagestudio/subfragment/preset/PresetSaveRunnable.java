/*
 * When run, calls startPurchaseEntity on the stored fragment with the entity captured at
 * construction, so the deferred call always uses those two references.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

public final class PresetSaveRunnable implements Runnable {
    public final PresetFragment presenter;

    public final NewPresetEntity entity;

    public PresetSaveRunnable(PresetFragment presenter, NewPresetEntity entity) {
        this.presenter = presenter;
        this.entity = entity;
    }

    @Override
    public final void run() {
        presenter.startPurchaseEntity(entity);
    }
}
