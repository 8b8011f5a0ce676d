/*
 * Shows one preset thumbnail, handles its own touch gestures and renders its preview on a GL
 * thread. A touch-down schedules a shrink animation at 300 ms and a long-press callback at 500 ms.
 * Releasing before the shrink cancels both and performs a click, while releasing after it restores
 * the scale instead. Binding hides the preview and, unless the adapter is pending, posts a job
 * that applies the preset to the adapter's effects, renders, exports a bitmap and fades it in on
 * the main thread. Both the GL job and the main-thread step recheck that the adapter is not
 * pending and the origin texture is unchanged.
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
import com.nordadex.apm.trace.BlockTrace;

import java.util.List;

public class PresetPackageViewHolder extends ItemViewHolder<NewPresetEntity> {
    private ItemEffectPackageBinding binding;
    /**
     * Set when the shrink animation runs, 300 ms after touch-down, not when the 500 ms callback
     * fires; endPress uses it to skip the click.
     */
    private boolean longPressTriggered;
    private PressScaleRunnable pressAnimRunnable;
    private ImagePresetAdapter.OnPresetSelectedListener callback;

    /**
     * Reports this holder's current adapter position and item data to the listener; does nothing
     * if setCallback was never called.
     */
    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                BlockTrace.begin(3570);
                if (callback != null) {
                    callback.onPresetSelected(getAdapterPosition(), getItem().getData());
                }
            } finally {
                BlockTrace.end(3570);
            }
        }
    };

    /**
     * onTouch always returns true, so the root consumes every event and clicks come only from
     * performClick in endPress.
     */
    @SuppressLint("ClickableViewAccessibility")
    public PresetPackageViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_effect_package);
        this.pressAnimRunnable = new PressScaleRunnable();
        binding = DataBindingUtil.bind(itemView);
        binding.getRoot().setOnTouchListener(this::onTouch);
    }

    /**
     * One instance serves both directions: pressed chooses between shrinking to 0.9 and restoring
     * to 1.
     */
    class PressScaleRunnable implements Runnable {
        boolean pressed;

        public void setPressed(boolean pressed) {
            try {
                BlockTrace.begin(3356);
                this.pressed = pressed;
            } finally {
                BlockTrace.end(3356);
            }
        }

        @Override
        public void run() {
            try {
                BlockTrace.begin(3357);
                if (pressed) {
                    longPressTriggered = true;
                    PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.9f);
                    PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.9f);
                    ObjectAnimator.ofPropertyValuesHolder(binding.flThumb, pvhX, pvhY).setDuration(100).start();
                } else {
                    // With a single value the animator runs from the current scale to 1, so a
                    // shrink still in progress is reversed from where it stands.
                    PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1f);
                    PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1f);
                    ObjectAnimator.ofPropertyValuesHolder(binding.flThumb, pvhX, pvhY).setDuration(100).start();
                }
            } finally {
                BlockTrace.end(3357);
            }
        }
    }

    /**
     * Only down, up and cancel are acted on; move events are ignored, so sliding the finger does
     * not end the press.
     */
    boolean onTouch(View view, MotionEvent event) {
        try {
            BlockTrace.begin(3246);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                startPress();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                endPress(false);
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                endPress(true);
            }
        } finally {
            BlockTrace.end(3246);
        }
        return true;
    }

    private void startPress() {
        try {
            BlockTrace.begin(3238);
            // Reset before scheduling so a previous long press cannot suppress this press's click.
            longPressTriggered = false;
            pressAnimRunnable.setPressed(true);
            // Example: releasing at 200 ms cancels both runnables and clicks; releasing at 400 ms
            // means the shrink already set the flag, so the 500 ms callback is cancelled, there is
            // no click, and the scale is restored; holding past 500 ms fires the callback too.
            MainThreadUtils.postDelayed(longPressRunnable, 500);
            MainThreadUtils.postDelayed(pressAnimRunnable, 300);
        } finally {
            BlockTrace.end(3238);
        }
    }

    private void endPress(boolean cancel) {
        try {
            BlockTrace.begin(3239);
            MainThreadUtils.cancel(longPressRunnable);
            MainThreadUtils.cancel(pressAnimRunnable);
            if (!longPressTriggered) {
                // A cancel before the shrink ran does nothing visible: no click and no animation,
                // since the scale never changed.
                if (!cancel) {
                    binding.getRoot().performClick();
                }
            } else {
                // pressed must be cleared before run, otherwise run would replay the shrink
                // instead of restoring the scale; run is called directly on the touch thread.
                pressAnimRunnable.setPressed(false);
                pressAnimRunnable.run();
            }
        } finally {
            BlockTrace.end(3239);
        }
    }

    public void setCallback(ImagePresetAdapter.OnPresetSelectedListener callback) {
        try {
            BlockTrace.begin(3241);
            this.callback = callback;
        } finally {
            BlockTrace.end(3241);
        }
    }

    @Override
    public void bindItem(int position, AdapterItem<NewPresetEntity> item, List<Object> payloads) {
        try {
            BlockTrace.begin(3237);
            super.bindItem(position, item, payloads);
            // A full bind, meaning no payloads, or an image-change payload re-renders the preview;
            // any other payload only refreshes the name and badge.
            if (CollectionUtils.isCollectionEmpty(payloads) || payloads.contains("PAYLOAD_IMAGE_CHANGE")) {
                bindPreview(item.getData());
            }
            binding.nameText.setText(item.getData().getName());
            binding.tvProBadge.setVisibility(item.getData().isNeedPay() ? View.VISIBLE : View.GONE);
        } finally {
            BlockTrace.end(3237);
        }
    }

    private void bindPreview(NewPresetEntity entity) {
        try {
            BlockTrace.begin(3242);
            // The image is hidden and any running fade cancelled first, so a recycled holder does
            // not show the previous preset's bitmap while the new one renders.
            binding.avatarImage.setVisibility(View.GONE);
            binding.avatarImage.animate().cancel();

            final ImagePresetAdapter adapter = (ImagePresetAdapter) getAdapter();
            // While the adapter is pending nothing is posted, and the image stays hidden until a
            // later bind.
            if (adapter.isPending()) {
                return;
            }
            final ImageStudioRenderWork renderWork = adapter.getRenderer();
            // The texture seen now is captured as a token; the later steps drop their work if
            // getOriginTexture returns a different object by then.
            final FboEntity fbo = renderWork.getOriginTexture();
            GlTaskRunner glThread = adapter.getGlThread();
            glThread.post(() -> {
                requestPreview(adapter, fbo, renderWork, entity);
            });
        } finally {
            BlockTrace.end(3242);
        }
    }

    void requestPreview(ImagePresetAdapter adapter, FboEntity fbo, ImageStudioRenderWork renderWork, NewPresetEntity entity) {
        try {
            BlockTrace.begin(3244);
            // Runs on the GL thread; the same two checks are repeated because the state may change
            // between posting and running.
            if (adapter.isPending() || fbo != renderWork.getOriginTexture()) {
                return;
            }
            // The preset's effect entities are copied onto the adapter's effects before rendering,
            // so the frame and exported bitmap reflect this preset.
            EffectHelper.copyEffectSettings(entity.getEffectEntities(), adapter.getEffects(), true);
            renderWork.renderFrame();
            Bitmap bitmap = renderWork.exportBitmap();
            // A null bitmap posts nothing, leaving the preview hidden.
            if (bitmap != null) {
                MainThreadUtils.runOnMainThread(() -> onPreviewLoaded(adapter, fbo, renderWork, entity, bitmap));
            }
        } finally {
            BlockTrace.end(3244);
        }
    }

    void onPreviewLoaded(ImagePresetAdapter adapter, FboEntity fbo, ImageStudioRenderWork renderWork, NewPresetEntity entity, Bitmap bitmap) {
        try {
            BlockTrace.begin(3245);
            if (adapter.isPending() || fbo != renderWork.getOriginTexture()) {
                return;
            }
            // An identity check, because the holder may have been rebound to another preset while
            // rendering; a bitmap for an earlier entity is dropped.
            if (getItem().getData() == entity) {
                showPreviewImage(bitmap);
            }
        } finally {
            BlockTrace.end(3245);
        }
    }

    private void showPreviewImage(Bitmap bitmap) {
        try {
            BlockTrace.begin(3243);
            binding.avatarImage.setVisibility(View.VISIBLE);
            binding.avatarImage.setAlpha(0f);
            binding.avatarImage.setImageBitmap(bitmap);
            binding.avatarImage.animate().alpha(1f).setDuration(150).start();
        } finally {
            BlockTrace.end(3243);
        }
    }

    /**
     * Plays a 250 ms pulse from 1 to 0.9 and back each time selectability is asked, then returns
     * the superclass answer unchanged.
     */
    @Override
    protected boolean isSelectable(int position, AdapterItem<NewPresetEntity> item) {
        try {
            BlockTrace.begin(3240);
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.9f, 1f);
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.9f, 1f);
            ObjectAnimator.ofPropertyValuesHolder(binding.flThumb, pvhX, pvhY).setDuration(250).start();
            return super.isSelectable(position, item);
        } finally {
            BlockTrace.end(3240);
        }
    }
}
