/*
 * LiveData observer that casts each emitted value to a Bitmap and passes it to the fragment's
 * setCover. A value of any other type fails the cast.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import android.graphics.Bitmap;

import androidx.lifecycle.Observer;

public final class PresetCoverObserver implements Observer {
    public final PresetFragment fragment;

    public PresetCoverObserver(PresetFragment presetFragment) {
        this.fragment = presetFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        this.fragment.setCover((Bitmap) obj);
    }
}
