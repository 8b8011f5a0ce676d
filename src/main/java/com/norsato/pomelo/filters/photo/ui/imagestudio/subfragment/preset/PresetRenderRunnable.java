/*
 * Runnable that keeps an adapter, a preset and a render worker, and calls
 * PresetDialog.handleRenderPreview with them on whichever thread it is posted to, so the dialog
 * can choose where preview rendering runs.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import com.norsato.pomelo.filters.photo.ui.imagestudio.opengl.ImageStudioRenderWork;

public final class PresetRenderRunnable implements Runnable {
    public final PresetDialog owner;
    public final ImagePresetAdapter adapter;
    public final NewPresetEntity preset;
    public final ImageStudioRenderWork renderer;

    public PresetRenderRunnable(PresetDialog owner, ImagePresetAdapter adapter, NewPresetEntity preset, ImageStudioRenderWork renderer) {
        this.owner = owner;
        this.adapter = adapter;
        this.preset = preset;
        this.renderer = renderer;
    }

    @Override
    public final void run() {
        owner.handleRenderPreview(adapter, preset, renderer);
    }
}
