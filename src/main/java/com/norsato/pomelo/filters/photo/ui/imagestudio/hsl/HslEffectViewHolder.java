/*
 * Adapts the shared seekbar row to HSL. The constructor makes the row shorter and restyles its
 * padding and text colors. bindItem tints the slider track with a gradient chosen per color and
 * per channel from HslColors. getBinding lets HslFragment enable or fade sliders while the color
 * strip snaps.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.hsl;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.binding.ItemSeekbarBinding;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effectlist.SeekbarHolder;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEnum;
import com.norsato.pomelo.filters.photo.utils.DeviceUtils;
import com.norsato.pomelo.filters.photo.utils.ViewUtils;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.AdapterItem;
import com.nordadex.apm.trace.BlockTrace;

import java.util.List;

public class HslEffectViewHolder extends SeekbarHolder {
    public HslEffectViewHolder(Context context, ViewGroup parent) {
        super(context, parent);
        // Three rows fit in 140 dp, so each row is one third of it; at 3x density, 140 dp is 420
        // px, which gives rows of 140 px after integer division.
        ViewUtils.setHeight(binding.getRoot(), DeviceUtils.dpToPx(140.0F) / 3);
        binding.getRoot().setPadding(DeviceUtils.dpToPx(21.0F), binding.getRoot().getPaddingTop(), DeviceUtils.dpToPx(21.0F), binding.getRoot().getPaddingBottom());
        binding.tvName.setTextColor(0x66656565);
        binding.tvProgress.setTextColor(0x66656565);
    }

    @Override
    public void bindItem(int position, AdapterItem<EffectEntity> item, List<Object> payloads) {
        try {
            BlockTrace.begin(3693);
            super.bindItem(position, item, payloads);
            // mutate() gives this row its own drawable state, so setting colors here does not tint
            // other rows that loaded the same resource.
            GradientDrawable gd = (GradientDrawable) context.getDrawable(R.drawable.hsl_sb_progressbar).mutate();

            // three gradients (hue, saturation, lightness) per color
            int index = item.getData().getEffectSubId() * 3 + (item.getData().getEffectEnum().getId() - EffectEnum.Hue.getId());
            // The channel offset counts from Hue, so effect sub-id 2 with the second channel gives
            // 2 * 3 + 1 = 7; an index outside the table keeps the resource's own colors.
            if (index > -1 && index < HslColors.gradientPoints.length) {
                Point p = HslColors.gradientPoints[index];
                gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                int cs[] = new int[]{p.x, p.y};
                gd.setColors(cs);
            }
            // The drawable is applied even when the range check failed, replacing the track that
            // the base holder bound.
            binding.seekBar.setProgressBarDrawable(gd);
            binding.roundTextView.setVisibility(View.GONE);
        } finally {
            BlockTrace.end(3693);
        }
    }

    public ItemSeekbarBinding getBinding() {
        try {
            BlockTrace.begin(3692);
            return binding;
        } finally {
            BlockTrace.end(3692);
        }
    }
}
