/*
 * Seek bar callback for SkinToneFragment: each changed effect entity and its int value go straight
 * to the host's onEffectChanged, with nothing stored or altered on the way.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.cropRotate;

import com.norsato.pomelo.filters.photo.ui.imagestudio.effectlist.SeekbarHolder;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEntity;

public final class EffectAlphaCallback implements SeekbarHolder.EffectChangeListener {
    public final SkinToneFragment host;

    public EffectAlphaCallback(SkinToneFragment host) {
        this.host = host;
    }

    @Override
    public final void onEffectChanged(EffectEntity effectEntity, int i) {
        host.onEffectChanged(effectEntity, i);
    }
}
