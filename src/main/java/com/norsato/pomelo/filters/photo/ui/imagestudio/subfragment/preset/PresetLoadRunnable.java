/*
 * Captures a NewPresetManager, a key and a callback, and when run calls findPresetByName on that
 * manager with the key, so the lookup can be deferred as a Runnable; the callback is passed
 * through untouched.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;

public final class PresetLoadRunnable implements Runnable {

    public final NewPresetManager presenter;
    public final String key;
    public final ValueConsumer callback;

    public PresetLoadRunnable(NewPresetManager presenter, String key, ValueConsumer callback) {
        this.presenter = presenter;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public final void run() {
        presenter.findPresetByName(key, callback);
    }
}
