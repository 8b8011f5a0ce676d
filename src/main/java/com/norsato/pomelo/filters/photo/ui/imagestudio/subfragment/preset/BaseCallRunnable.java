/*
 * Runnable that, when run, asks the NewPresetManager singleton to load the preset count and passes
 * the stored consumer to receive it.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;

public final class BaseCallRunnable implements Runnable {
    public final ValueConsumer consumer;

    public BaseCallRunnable(ValueConsumer valueConsumer) {
        this.consumer = valueConsumer;
    }

    @Override
    public final void run() {
        NewPresetManager.getInstance().loadPresetCount(this.consumer);
    }
}
