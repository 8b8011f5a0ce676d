package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import com.norsato.pomelo.filters.photo.ui.imagestudio.opengl.ImageStudioRenderWork;
import com.norsato.pomelo.filters.photo.utils.opengl.FboEntity;

/**
 * Deferred call to the package holder's requestPreview with the arguments captured at creation. The
 * fields are final, so a posted task always renders the same entity.
 */
public final class PresetRequestTask implements Runnable {
    public final PresetPackageViewHolder holder;
    public final ImagePresetAdapter adapter;
    public final FboEntity fboEntity;
    public final ImageStudioRenderWork renderWork;
    public final NewPresetEntity entity;

    public PresetRequestTask(PresetPackageViewHolder presetPackageViewHolder, ImagePresetAdapter imagePresetAdapter, FboEntity fboEntity, ImageStudioRenderWork imageStudioRenderWork, NewPresetEntity newPresetEntity) {
        this.holder = presetPackageViewHolder;
        this.adapter = imagePresetAdapter;
        this.fboEntity = fboEntity;
        this.renderWork = imageStudioRenderWork;
        this.entity = newPresetEntity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.holder.requestPreview(this.adapter, this.fboEntity, this.renderWork, this.entity);
    }
}
