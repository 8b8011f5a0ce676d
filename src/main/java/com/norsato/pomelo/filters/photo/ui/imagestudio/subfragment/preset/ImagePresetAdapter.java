/*
 * Keeps a small square copy of the picture being edited and a render worker for preset previews,
 * and tells the list's items when that picture changes. Items get the image-change payload only
 * once both the source bitmap and the crop config are set. reset clears both, marks the adapter
 * pending and notifies at once. loadScaledBitmap shrinks and squares a new picture on the calling
 * thread, then hands it to a ScaledBitmapRunnable on the GL runner. updateBitmap loads a bitmap
 * into the renderer and posts a PreviewBitmapRunnable to the main thread. The effect object made
 * in the constructor is given to the renderer, and setEffectConfig writes crop values into that
 * same object.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.CropEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.ImageEditEffect;
import com.norsato.pomelo.filters.photo.ui.imagestudio.opengl.ImageStudioRenderWork;
import com.norsato.pomelo.filters.photo.ui.pro.SubscribePrefs;
import com.norsato.pomelo.filters.photo.utils.BitmapTransformUtils;
import com.norsato.pomelo.filters.photo.utils.DeviceUtils;
import com.norsato.pomelo.filters.photo.utils.MainThreadUtils;
import com.norsato.pomelo.filters.photo.utils.opengl.GlTaskRunner;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemAdapter;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemViewHolder;
import com.renvozo.library.util.graphics.BitmapHelper;

import java.util.List;
import java.util.Objects;

/**
 * 滤镜
 */

public class ImagePresetAdapter extends ItemAdapter {
    /**
     * Payload key sent with item-change notifications, so holders can tell an image refresh apart
     * from a full rebind.
     */
    public static final String IMAGE_CHANGE_PAYLOAD = "PAYLOAD_IMAGE_CHANGE";

    /**
     * Target length in pixels for the shorter side of the preview, from 100 dp at the device's
     * density.
     */
    protected static final int MAX_PREVIEW_SIZE = DeviceUtils.dpToPx(100.0f);

    /**
     * Created once in the constructor and given to the renderer there; setEffectConfig copies crop
     * values into its crop entity.
     */
    private ImageEditEffect imageEffect;

    /**
     * EGL线程
     */
    private GlTaskRunner glThread;
    /**
     * Last crop config applied; null until setEffectConfig runs and again after reset.
     */
    private CropEntity effectConfig;
    private Bitmap sourceBitmap;
    private OnPresetSelectedListener listener;
    private ImageStudioRenderWork renderer = new ImageStudioRenderWork();
    /**
     * Set by reset and cleared only when notifyImageChanged finds both the source bitmap and the
     * crop config present.
     */
    private boolean pending;

    public ImagePresetAdapter(Context context, GlTaskRunner glThread) {
        super(context);
        this.glThread = glThread;
        imageEffect = ImageEditEffect.create();
        // Binds the renderer to this adapter's effect object before any bitmap is loaded.
        renderer.updateEffect(imageEffect, false);
    }

    /**
     * Stores the bitmap first, so that notifyImageChanged can see it; no notification goes out
     * while effectConfig is still null.
     */
    private void setBitmapInternal(Bitmap sourceBitmap) {
        this.sourceBitmap = sourceBitmap;
        notifyImageChanged();
    }

    /**
     * Loads the bitmap into the renderer on the calling thread, then posts a PreviewBitmapRunnable
     * with the same bitmap to the main thread.
     */
    private void applyBitmap(Bitmap bitmap) {
        renderer.initWithBitmap(bitmap);
        MainThreadUtils.runOnMainThread(new PreviewBitmapRunnable(this, bitmap));
    }

    private void notifyImageChanged() {
        // Needs both inputs; if either is null, nothing is sent and pending keeps its value.
        if (sourceBitmap != null && effectConfig != null) {
            pending = false;
            notifyPayloadChanged(IMAGE_CHANGE_PAYLOAD);
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener is read only when a holder is created, so a later setListener call does not
        // reach holders that already exist.
        final ItemViewHolder holder = (ItemViewHolder) super.onCreateViewHolder(parent, viewType);
        if (holder instanceof PresetItemHolder) {
            ((PresetItemHolder) holder).setListener(listener);
        } else if (holder instanceof PresetPackageViewHolder) {
            ((PresetPackageViewHolder) holder).setCallback(listener);
        }
        return holder;
    }

    @androidx.annotation.MainThread
    public void reset() {
        // Unlike notifyImageChanged, this notifies even though both inputs are now null.
        pending = true;
        sourceBitmap = null;
        effectConfig = null;
        notifyPayloadChanged(IMAGE_CHANGE_PAYLOAD);
    }

    public List<EffectEntity> getEffects() {
        return imageEffect.getEffectEntityList();
    }

    public GlTaskRunner getGlThread() {
        return glThread;
    }

    public OnPresetSelectedListener getListener() {
        return listener;
    }

    public ImageStudioRenderWork getRenderer() {
        return renderer;
    }

    /**
     * Reads the subscription preference on each call, so the result follows changes without a
     * rebind.
     */
    public boolean isNotPro() {
        return !SubscribePrefs.isEnabled();
    }

    public boolean isPending() {
        return pending;
    }

    public void setBitmap(Bitmap bitmap) {
        setBitmapInternal(bitmap);
    }

    public void updateBitmap(Bitmap bitmap) {
        applyBitmap(bitmap);
    }

    public void setEffectConfig(CropEntity config) {
        // An equal config causes no work and no notification; otherwise a new CropEntity built
        // from config is stored rather than the caller's instance.
        if (!Objects.equals(config, effectConfig)) {
            effectConfig = new CropEntity(config);
            imageEffect.getCropEntity().copyFrom(config);
            notifyImageChanged();
        }
    }

    public void loadScaledBitmap(Bitmap bitmap) {
        // Skips invalid bitmaps and the bitmap already held as sourceBitmap.
        if (BitmapHelper.isValid(bitmap) && bitmap != sourceBitmap) {
            // The shorter side sets the scale: with MAX_PREVIEW_SIZE at 300 and a 1200x900 bitmap,
            // scale = 300/900 ≈ 0.33, giving 400x300, which the next step crops to 300x300.
            float scale = MAX_PREVIEW_SIZE / (float) Math.min(bitmap
                    .getWidth(), bitmap.getHeight());
            // A scale of 1 or more leaves the bitmap as it is, so small pictures are never
            // enlarged.
            if (scale < 1.0f) {
                bitmap = BitmapHelper.scale(bitmap, scale, false);
            }
            // The crop is skipped if scaling gave null and when the bitmap is already square.
            if (bitmap != null && bitmap.getHeight() != bitmap.getWidth()) {
                bitmap = BitmapTransformUtils.cropToAspectRatio(bitmap, 1.0f, false);
            }
            glThread.post(new ScaledBitmapRunnable(this, bitmap));
        }
    }

    public void setListener(OnPresetSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Callback that PresetItemHolder and PresetPackageViewHolder receive from onCreateViewHolder.
     */
    public interface OnPresetSelectedListener {
        /**
         * 点击预设的回调
         *
         * @param position      位置
         * @param presetEntity  预设数据
         */
        void onPresetSelected(int position, NewPresetEntity presetEntity);
    }
}
