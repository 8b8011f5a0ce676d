/*
 * Row that lets the user set one effect's strength with a slider and writes the result straight
 * back into the bound EffectEntity. bindItem picks the slider range from the effect's floor limit,
 * turns the stored alpha into a slider position and shows the signed value. The inner
 * SeekbarChangeListener then turns slider events back into alpha through EffectHelper and
 * refreshes the label. Each drag is reported to an optional EffectChangeListener as an action
 * code: 0 at touch start, 1 for each user move and 2 at release.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.effectlist;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.databinding.DataBindingUtil;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.binding.ItemSeekbarBinding;
import com.norsato.pomelo.filters.photo.ui.imagestudio.ImageStudioViewModel;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEnum;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectHelper;
import com.norsato.pomelo.filters.photo.utils.VibratorUtils;
import com.norsato.pomelo.filters.photo.utils.opengl.SignedIntFormatter;
import com.norsato.pomelo.filters.photo.utils.widget.CustomSeekbar;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.AdapterItem;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemViewHolder;
import com.nordadex.apm.trace.BlockTrace;

import java.util.List;

public class SeekbarHolder extends ItemViewHolder<EffectEntity> {

    /**
     * Only the two-argument constructor binds this; the layout-id constructor leaves it null, so a
     * subclass that uses that one must bind it before bindItem runs.
     */
    protected ItemSeekbarBinding binding;
    protected EffectEntity effectEntity;

    /**
     * One listener per holder, reused for every item this holder is bound to; it reads
     * effectEntity when each event fires, so events act on whichever entity was bound last.
     */
    protected SeekbarChangeListener seekbarListener = new SeekbarChangeListener();
    private EffectChangeListener changeListener;

    public SeekbarHolder(Context context, ViewGroup parent) {
        this(context, parent, R.layout.item_seekbar);

        binding = DataBindingUtil.bind(itemView);
    }

    public SeekbarHolder(Context context, ViewGroup parent, @LayoutRes int layoutId) {
        super(context, parent, layoutId);
    }

    @Override
    public void bindItem(int position, AdapterItem<EffectEntity> item, List<Object> payloads) {
        try {
            BlockTrace.enter(2955);
            super.bindItem(position, item, payloads);

            EffectEntity effectEntity = item.getData();
            // Kept in a field so the slider callbacks write alpha into this same object; the
            // entity is changed in place, not replaced.
            this.effectEntity = effectEntity;
            binding.tvName.setText(effectEntity.getEffectEnum().getNameResId());
            binding.seekBar.setOnProgressChangeListener(seekbarListener);
            EffectEnum effectEnum = effectEntity.getEffectEnum();
            // Effects that can go below zero get a slider centred on zero, -50 to 50, so the
            // neutral value sits in the middle; others run from 0 to 100.
            if (effectEnum.getFloorLimit() < 0) {
                binding.seekBar.setRange(-50, 50);
            } else {
                binding.seekBar.setRange(0, 100);
            }

            int progress = EffectHelper.toProgress(effectEntity.getAlpha(), effectEntity.getEffectEnum());
            binding.seekBar.setProgress(progress);

            // A zero position means no change, so the number label is hidden instead of showing 0.
            if (progress == 0) {
                binding.tvProgress.setVisibility(View.GONE);
            } else {
                binding.tvProgress.setVisibility(View.VISIBLE);
                binding.tvProgress.setText(SignedIntFormatter.formatSigned(progress));
            }
        } finally {
            BlockTrace.exit(2955);
        }

    }

    public void setChangeListener(EffectChangeListener changeListener) {
        try {
            BlockTrace.enter(2954);
            this.changeListener = changeListener;
        } finally {
            BlockTrace.exit(2954);
        }
    }

    class SeekbarChangeListener implements CustomSeekbar.OnProgressChangeListener {

        @Override
        public void onStartTracking(int progress) {
            try {
                BlockTrace.enter(2949);
                if (changeListener != null) {
                    // Action 0 is sent before any alpha is applied, so the entity still holds its
                    // value from before the drag.
                    changeListener.onEffectChanged(getItem().getData(), 0);
                }
            } finally {
                BlockTrace.exit(2949);
            }
        }

        @Override
        public void onStopTracking(int progress) {
            try {
                BlockTrace.enter(2950);
                // Release applies the final position, so the entity holds it by the time action 2
                // is sent.
                applyAlpha(progress);

                updateLabel(progress);

                if (changeListener != null) {
                    changeListener.onEffectChanged(getItem().getData(), 2);
                }
            } finally {
                BlockTrace.exit(2950);
            }
        }

        private void applyAlpha(int progress) {
            try {
                BlockTrace.enter(2952);
                float effectValue = EffectHelper.toEffectValue(progress, effectEntity.getEffectEnum());
                effectEntity.setAlpha(effectValue);
            } finally {
                BlockTrace.exit(2952);
            }
        }

        private void updateLabel(int progress) {
            try {
                BlockTrace.enter(2953);
                // Besides the number, the effect name turns bold whenever the value is not zero,
                // which marks effects that are in use.
                if (progress == 0) {
                    binding.tvProgress.setVisibility(View.GONE);
                    binding.tvName.setTypeface(Typeface.DEFAULT);
                } else {
                    binding.tvProgress.setVisibility(View.VISIBLE);
                    binding.tvProgress.setText(SignedIntFormatter.formatSigned(progress));
                    binding.tvName.setTypeface(Typeface.DEFAULT_BOLD);
                }
            } finally {
                BlockTrace.exit(2953);
            }
        }

        @Override
        public void onProgressChanged(int progress, boolean fromUser) {
            try {
                BlockTrace.enter(2951);
                applyAlpha(progress);

                updateLabel(progress);

                // Position changes made in code still update alpha and label, but they are
                // reported only when the user moves the thumb; a vibration marks reaching zero,
                // e.g. dragging from 3 down to 0 on a -50 to 50 slider.
                if (changeListener != null && fromUser) {
                    changeListener.onEffectChanged(getItem().getData(), 1);
                    if (progress == 0) {
                        VibratorUtils.vibrateDefault();
                    }
                }
            } finally {
                BlockTrace.exit(2951);
            }
        }
    }

    /**
     * Within one drag, code 1 may arrive many times between the 0 sent at touch start and the 2
     * sent at release.
     */
    public interface EffectChangeListener {
        void onEffectChanged(EffectEntity entity, @ImageStudioViewModel.StudioActionDef int action);
    }
}
