/*
 * Binds one preset to a list item, renders its preview thumbnail on a GL runner, and turns touches
 * into clicks or long presses. A touch down schedules a shrink after 300 ms and a long press after
 * 500 ms. Releasing before the shrink performs a click; releasing later only restores the scale.
 * The preview request posts a PreviewLoadTask, and handleRenderPreview then applies the effects,
 * exports a bitmap and posts it back. Both stages drop the work if the origin texture captured at
 * request time has been replaced. Items past position 3 are dimmed and ignore touches for non-pro
 * users.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import java.util.List;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.binding.ItemEffectPackageBinding;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectHelper;
import com.norsato.pomelo.filters.photo.ui.imagestudio.opengl.ImageStudioRenderWork;
import com.norsato.pomelo.filters.photo.utils.CollectionUtils;
import com.norsato.pomelo.filters.photo.utils.MainThreadUtils;
import com.norsato.pomelo.filters.photo.utils.opengl.FboEntity;
import com.norsato.pomelo.filters.photo.utils.opengl.GlTaskRunner;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.AdapterItem;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemViewHolder;

public class PresetItemHolder extends ItemViewHolder<NewPresetEntity> {
    private ItemEffectPackageBinding binding;
    private ImagePresetAdapter.OnPresetSelectedListener listener;
    /**
     * Set true by PressFeedback once the 300 ms shrink has run and reset on each touch down.
     * onPressUp reads it to choose between clicking and restoring the scale.
     */
    private boolean pressed;
    /**
     * Recomputed on every bind; when true, touches pass through and selection skips the bounce.
     */
    private boolean disabled;
    // Fires when the item has been held down long enough.
    private Runnable longPressTask = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onPresetSelected(getPosition(), getItem().getData());
            }
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    public PresetItemHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_effect_package);
        binding = DataBindingUtil.bind(itemView);
        binding.getRoot().setOnTouchListener(new PresetTouchListener(this));
    }

    private boolean handleTouch(View view, MotionEvent event) {
        // Returning false leaves the event unconsumed, so a disabled item neither animates nor
        // clicks.
        if (disabled) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            onPressDown();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            onPressUp(false);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            onPressUp(true);
        }
        // Consuming ACTION_DOWN is what keeps the later UP and CANCEL events coming to this
        // listener.
        return true;
    }

    public boolean onTouch(View view, MotionEvent event) {
        return handleTouch(view, event);
    }

    private void onPressDown() {
        // Clears the flag left by any earlier gesture before the new timers are armed.
        pressed = false;
        pressFeedback.setPressed(true);
        MainThreadUtils.postDelayed(longPressTask, 500L);
        MainThreadUtils.postDelayed(pressFeedback, 300L);
    }

    private void onPressUp(boolean cancel) {
        // Both timers are cancelled first. Example: a release at 200 ms leaves pressed false and
        // gives a click, or nothing if it was a cancel. A release at 400 ms, after the shrink ran,
        // skips the click and immediately runs the feedback in restore mode.
        MainThreadUtils.cancel(longPressTask);
        MainThreadUtils.cancel(pressFeedback);
        if (!pressed) {
            if (!cancel) {
                binding.getRoot().performClick();
            }
        } else {
            pressFeedback.setPressed(false);
            pressFeedback.run();
        }
    }

    @Override
    public void bindItem(final int position, AdapterItem<NewPresetEntity> item, List<Object> payloads) {
        super.bindItem(position, item, payloads);
        // An empty payload list means a full bind. A partial bind re-renders only when the
        // image-change payload is present, so other updates keep the current thumbnail.
        if (CollectionUtils.isCollectionEmpty(payloads) || payloads.contains("PAYLOAD_IMAGE_CHANGE")) {
            loadPreview(item.getData());
        }
        // Example: for a non-pro user, positions 0 to 3 stay active, and position 4 onward drops
        // to 30% alpha and blocks touches.
        disabled = ((ImagePresetAdapter) getAdapter()).isNotPro() && position > 3;
        binding.getRoot().setAlpha(disabled ? 0.3f : 1.0f);
        binding.nameText.setText(item.getData().getName());
        binding.tvProBadge.setVisibility(View.GONE);
    }

    private void loadPreview(NewPresetEntity preset) {
        // Hiding the thumbnail and cancelling its fade right away keeps a recycled holder from
        // showing the previous item's image while the new one renders.
        binding.avatarImage.setVisibility(View.GONE);
        binding.avatarImage.animate().cancel();
        ImagePresetAdapter adapter = (ImagePresetAdapter) getAdapter();
        // No render is requested while the adapter is pending, so the thumbnail stays hidden until
        // a later bind.
        if (adapter.isPending()) {
            return;
        }
        ImageStudioRenderWork renderer = adapter.getRenderer();
        // This texture reference is the staleness token; later stages abandon the work if the
        // renderer's origin texture has since changed.
        FboEntity previewCacheTexture = renderer.getOriginTexture();
        GlTaskRunner glThread = adapter.getGlThread();
        glThread.post(new PreviewLoadTask(this, adapter, previewCacheTexture, renderer, preset));
    }

    // Runs on the GL thread: renders the preset over the origin texture and hands the result to the main thread.
    private void handleRenderPreview(ImagePresetAdapter adapter, FboEntity previewCacheTexture,
            ImageStudioRenderWork renderer, NewPresetEntity preset) {
        // Checked again here because the pending state or the source image can change between
        // posting and running.
        if (adapter.isPending() || previewCacheTexture != renderer.getOriginTexture()) {
            return;
        }
        // The effect settings are copied into the adapter's effect list just before rendering, so
        // copy, render and export have to stay together in this one task.
        EffectHelper.copyEffectSettings(preset.getEffectEntities(), adapter.getEffects(), true);
        renderer.renderFrame();
        Bitmap previewImage = renderer.exportBitmap();
        // A null export posts nothing, and the thumbnail stays hidden.
        if (previewImage != null) {
            PresetApplyRunnable showTask;
            showTask = new PresetApplyRunnable(this, adapter, previewCacheTexture, renderer, preset, previewImage);
            MainThreadUtils.post(showTask);
        }
    }

    public void onRenderPreview(ImagePresetAdapter adapter, FboEntity previewCacheTexture,
            ImageStudioRenderWork renderer, NewPresetEntity preset) {
        handleRenderPreview(adapter, previewCacheTexture, renderer, preset);
    }

    // Shows the bitmap only if it still belongs to the item bound to this holder.
    private void handlePreviewBitmap(ImagePresetAdapter adapter, FboEntity previewCacheTexture,
            ImageStudioRenderWork renderer, NewPresetEntity preset, Bitmap previewImage) {
        if (adapter.isPending() || previewCacheTexture != renderer.getOriginTexture()) {
            return;
        }
        // An identity check: if the holder was rebound to another preset meanwhile, the bitmap is
        // dropped rather than shown on the wrong item.
        if (getItem().getData() == preset) {
            showPreviewImage(previewImage);
        }
    }

    public void onPreviewBitmap(ImagePresetAdapter adapter, FboEntity previewCacheTexture,
            ImageStudioRenderWork renderer, NewPresetEntity preset, Bitmap previewImage) {
        handlePreviewBitmap(adapter, previewCacheTexture, renderer, preset, previewImage);
    }

    private void showPreviewImage(Bitmap previewImage) {
        binding.avatarImage.setVisibility(View.VISIBLE);
        // Starting at alpha 0 gives a 150 ms fade-in; loadPreview cancels this animation when the
        // holder is rebound.
        binding.avatarImage.setAlpha(0);
        binding.avatarImage.setImageBitmap(previewImage);
        binding.avatarImage.animate().alpha(1).setDuration(150).start();// 这里开始动画
    }

    @Override
    protected boolean isSelectable(int position, AdapterItem<NewPresetEntity> adapterItem) {
        // A disabled item returns true without bouncing and without consulting the base class.
        if (disabled) {
            return true;
        }
        // Bounces the thumbnail frame from 1 to 0.9 and back over 250 ms.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1, 0.9f, 1);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1, 0.9f, 1);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(binding.flThumb, scaleX, scaleY);
        animator.setDuration(250);
        animator.start();
        return super.isSelectable(position, adapterItem);
    }

    public void setListener(ImagePresetAdapter.OnPresetSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * When posted at touch down with pressed true, it shrinks the thumbnail to 90% after 300 ms.
     * When run directly with pressed false, it animates back to full size. Its own pressed field
     * is separate from the holder's.
     */
    class PressFeedback implements Runnable {
        boolean pressed;

        public void setPressed(boolean pressed) {
            this.pressed = pressed;
        }

        @Override
        public void run() {
            if (pressed) {
                PresetItemHolder.this.pressed = true;
                PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1, 0.9f);
                PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1, 0.9f);
                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(binding.flThumb, scaleX, scaleY);
                animator.setDuration(100);
                animator.start();
            } else {
                // A single value animates from the current scale, so the restore also works from a
                // shrink that was stopped partway.
                PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1);
                PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1);
                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(binding.flThumb, scaleX, scaleY);
                animator.setDuration(100);
                animator.start();
            }
        }
    }

    /**
     * Initialized with the other fields before the constructor body runs, so it is set before the
     * touch listener is installed.
     */
    private PresetItemHolder.PressFeedback pressFeedback = new PressFeedback();
}
