/*
 * Download finish listener that keeps the market entry, index, preset and value consumer it was
 * built with. When the DownloadTask finishes, it passes all of them, together with the task and
 * its result string, to NewPresetManager.handleDownloadedPreset. The presenter does all handling,
 * and this class adds no logic of its own.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;
import com.norsato.pomelo.filters.photo.http.entity.preset.PresetMarketEntity;
import com.norsato.pomelo.filters.photo.utils.DownloadTask;

public final class PresetDownloadCallback implements DownloadTask.OnFinishListener {
    public final NewPresetManager presenter;
    public final PresetMarketEntity market;
    public final int index;
    public final NewPresetEntity preset;
    public final ValueConsumer callback;

    public PresetDownloadCallback(
            final NewPresetManager presenter,
            final PresetMarketEntity market,
            final int index,
            final NewPresetEntity preset,
            final ValueConsumer callback
    ) {
        this.presenter = presenter;
        this.market = market;
        this.index = index;
        this.preset = preset;
        this.callback = callback;
    }

    @Override
    public final void onFinish(final DownloadTask task, final String result) {
        // Called on whatever thread DownloadTask uses to report completion.
        presenter.handleDownloadedPreset(market, index, preset, callback, task, result);
    }
}
