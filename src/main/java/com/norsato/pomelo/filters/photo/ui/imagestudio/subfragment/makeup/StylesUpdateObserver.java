/*
 * LiveData observer that ties list emissions to the fragment's effect application step.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.makeup;

import androidx.lifecycle.Observer;

import java.util.List;

/**
 * Passes each changed list to the fragment's applyEffects.
 */
public final class StylesUpdateObserver implements Observer {
    public final MakeupFragment fragment;

    public StylesUpdateObserver(MakeupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // This is an unchecked raw cast, and a null emission reaches applyEffects as null.
        fragment.applyEffects((List) obj);
    }
}
