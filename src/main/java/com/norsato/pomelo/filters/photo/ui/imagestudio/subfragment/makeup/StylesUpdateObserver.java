package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.makeup;

import androidx.lifecycle.Observer;

import java.util.List;

/**
 * Passes the fragment and the changed list to the static MakeupFragment.setEffects.
 */
public final class StylesUpdateObserver implements Observer {
    public final MakeupFragment fragment;

    public StylesUpdateObserver(MakeupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        MakeupFragment.setEffects(fragment, (List) obj);
    }
}
