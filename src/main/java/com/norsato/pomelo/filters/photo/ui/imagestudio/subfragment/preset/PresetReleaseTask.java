/*
 * Runnable that, each time it runs, passes the consumer given at construction to the static
 * NewPresetManager.access$2900.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;

public final class PresetReleaseTask implements Runnable {
    public final ValueConsumer host;

    public PresetReleaseTask(ValueConsumer valueConsumer) {
        this.host = valueConsumer;
    }

    @Override
    public final void run() {
        NewPresetManager.access$2900(host);
    }
}
