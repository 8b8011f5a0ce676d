package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import android.graphics.Bitmap;

import com.norsato.pomelo.filters.photo.ui.imagestudio.opengl.ImageStudioRenderWork;
import com.norsato.pomelo.filters.photo.utils.opengl.FboEntity;

/**
 * Carries a finished preview bitmap and its render context back to the package holder's
 * onPreviewLoaded. This lets a render done elsewhere be delivered on the posting thread.
 */
public final class PreviewLoadedRunnable implements Runnable {
    public final PresetPackageViewHolder holder;
    public final ImagePresetAdapter adapter;
    public final FboEntity fboEntity;
    public final ImageStudioRenderWork renderWork;
    public final NewPresetEntity entity;
    public final Bitmap bitmap;

    public PreviewLoadedRunnable(PresetPackageViewHolder presetPackageViewHolder, ImagePresetAdapter imagePresetAdapter, FboEntity fboEntity, ImageStudioRenderWork imageStudioRenderWork, NewPresetEntity newPresetEntity, Bitmap bitmap) {
        this.holder = presetPackageViewHolder;
        this.adapter = imagePresetAdapter;
        this.fboEntity = fboEntity;
        this.renderWork = imageStudioRenderWork;
        this.entity = newPresetEntity;
        this.bitmap = bitmap;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.holder.onPreviewLoaded(this.adapter, this.fboEntity, this.renderWork, this.entity, this.bitmap);
    }
}
