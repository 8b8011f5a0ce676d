package com.norsato.pomelo.filters.photo.ui.imagestudio.cropRotate;

import androidx.lifecycle.Observer;

import java.util.List;

/**
 * Observer that passes each list value, unchecked, together with the host to
 * SkinToneFragment.onEffectListChanged.
 */
public final class LayerEffectListObserver implements Observer {
    public final SkinToneFragment host;

    public LayerEffectListObserver(SkinToneFragment host) {
        this.host = host;
    }

    @Override
    public final void onChanged(Object object) {
        SkinToneFragment.onEffectListChanged(this.host, (List) object);
    }
}
