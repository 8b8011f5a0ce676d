/*
 * Download failure callback. It passes the failed task, together with the consumer captured at
 * construction, to the static NewPresetManager.handleDownloadFail.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;
import com.norsato.pomelo.filters.photo.utils.DownloadTask;

public final class PresetDownloadFailListener implements DownloadTask.OnFailListener {
    public final ValueConsumer consumer;

    public PresetDownloadFailListener(ValueConsumer valueConsumer) {
        this.consumer = valueConsumer;
    }

    @Override // com.norsato.pomelo.filters.photo.utils.DownloadTask.OnFailListener
    public final void onFail(DownloadTask downloadTask) {
        NewPresetManager.handleDownloadFail(this.consumer, downloadTask);
    }
}
