package com.norsato.pomelo.filters.photo.ui.imagestudio.cropRotate;

import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.CropEntity;

/**
 * Binds the fragment and a CropEntity so that applyEffect can run later as a plain Runnable.
 */
public final class ApplyEffectTask implements Runnable {
    public final CropRotateFragment owner;
    public final CropEntity effect;

    public ApplyEffectTask(CropRotateFragment owner, CropEntity effect) {
        this.owner = owner;
        this.effect = effect;
    }

    @Override
    public final void run() {
        owner.applyEffect(effect);
    }
}
