/*
 * Packages a preset preview request as a Runnable. The constructor captures the holder, adapter,
 * FBO entity, render work, preset and bitmap in final fields. run forwards them unchanged to
 * target.onPreviewBitmap, so the call can be handed to anything that runs Runnables.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import android.graphics.Bitmap;

import com.norsato.pomelo.filters.photo.ui.imagestudio.opengl.ImageStudioRenderWork;
import com.norsato.pomelo.filters.photo.utils.opengl.FboEntity;

public final class PresetApplyRunnable implements Runnable {
  public final PresetItemHolder target;
  public final ImagePresetAdapter adapter;
  public final FboEntity renderer;
  public final ImageStudioRenderWork glFilter;
  public final NewPresetEntity preset;
  public final Bitmap bitmap;

  public PresetApplyRunnable(PresetItemHolder target, ImagePresetAdapter adapter, FboEntity renderer, ImageStudioRenderWork glFilter, NewPresetEntity preset, Bitmap bitmap) {
    this.target = target;
    this.adapter = adapter;
    this.renderer = renderer;
    this.glFilter = glFilter;
    this.preset = preset;
    this.bitmap = bitmap;
  }

  @Override
  public final void run() {
    this.target.onPreviewBitmap(this.adapter, this.renderer, this.glFilter, this.preset, this.bitmap);
  }
}
