/*
 * Runnable that calls exportAndSharePreview on the PresetShareActivity it holds, so the export and
 * share can run later.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

public final class ShareUpdateRunnable implements Runnable {
    public final PresetShareActivity activity;

    public ShareUpdateRunnable(final PresetShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.exportAndSharePreview();
    }
}
