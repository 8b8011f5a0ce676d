/*
 * Runnable pairing a PresetShareActivity with a View; running it calls saveViewToAlbum with that
 * view, so the save can be queued and run later.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import android.view.View;

public final class PresetShareViewRunnable implements Runnable {
    public final PresetShareActivity activity;
    public final View view;

    public PresetShareViewRunnable(final PresetShareActivity activity, final View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void run() {
        activity.saveViewToAlbum(view);
    }
}
