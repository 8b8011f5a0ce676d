/*
 * Deferred call to the item holder's onRenderPreview, using the adapter, frame buffer entity,
 * render work and preset captured at construction. Because every field is final, a posted task
 * renders exactly the preset it was created for, even if the holder is rebound before it runs.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import com.norsato.pomelo.filters.photo.ui.imagestudio.opengl.ImageStudioRenderWork;
import com.norsato.pomelo.filters.photo.utils.opengl.FboEntity;

public final class PreviewLoadTask implements Runnable {
    /**
     * The task keeps a strong reference to this holder until it runs.
     */
    public final PresetItemHolder holder;
    public final ImagePresetAdapter adapter;
    public final FboEntity fboEntity;
    public final ImageStudioRenderWork renderWork;
    public final NewPresetEntity entity;

    public PreviewLoadTask(PresetItemHolder presetItemHolder, ImagePresetAdapter imagePresetAdapter, FboEntity fboEntity, ImageStudioRenderWork imageStudioRenderWork, NewPresetEntity newPresetEntity) {
        this.holder = presetItemHolder;
        this.adapter = imagePresetAdapter;
        this.fboEntity = fboEntity;
        this.renderWork = imageStudioRenderWork;
        this.entity = newPresetEntity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.holder.onRenderPreview(this.adapter, this.fboEntity, this.renderWork, this.entity);
    }
}
