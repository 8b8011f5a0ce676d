/*
 * LiveData observer that forwards each emitted value to AlbumFragment.setControlsVisibleAction. A
 * value that is not a Boolean throws ClassCastException at the cast.
 */
package com.norsato.pomelo.filters.photo.ui.album;

import androidx.lifecycle.Observer;

public final class SelectModeObserver implements Observer {
    public final AlbumFragment activity;

    public SelectModeObserver(AlbumFragment baseFilterActivity) {
        this.activity = baseFilterActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        activity.setControlsVisibleAction((Boolean) obj);
    }
}
