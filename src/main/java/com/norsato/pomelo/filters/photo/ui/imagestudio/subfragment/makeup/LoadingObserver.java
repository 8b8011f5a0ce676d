/*
 * Observes a LiveData of flags and passes each emission to the fragment's refresh flag handler.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.makeup;

import androidx.lifecycle.Observer;

/**
 * Casts each emitted value to Boolean for handleRefreshFlag.
 */
public final class LoadingObserver implements Observer {

    public final MakeupFragment fragment;

    public LoadingObserver(MakeupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // A null emission reaches handleRefreshFlag as null, and any non-Boolean value fails at
        // the cast.
        fragment.handleRefreshFlag((Boolean) obj);
    }
}
