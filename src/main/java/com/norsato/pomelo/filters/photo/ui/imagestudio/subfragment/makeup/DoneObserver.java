/*
 * Observes a LiveData and relays each emitted value to the fragment's loading update.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.makeup;

import androidx.lifecycle.Observer;

/**
 * Casts each emitted value to Boolean for updateLoading.
 */
public final class DoneObserver implements Observer {
    public final MakeupFragment fragment;

    public DoneObserver(MakeupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // A null emission passes through the cast as null, and a non-Boolean value throws
        // ClassCastException here.
        fragment.updateLoading((Boolean) obj);
    }
}
