/*
 * Fills a preset-parameter row from one EffectEntity. The alpha is turned into a progress value
 * for the entity's effect enum and shown through SignedIntFormatter. The label comes from the same
 * category checks as the effect headers, in the order adjustment, HSL, makeup, and otherwise
 * filter.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.binding.ItemPresetParamsBinding;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEnum;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectHelper;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterManager;
import com.norsato.pomelo.filters.photo.ui.imagestudio.hsl.HslColors;
import com.norsato.pomelo.filters.photo.utils.opengl.SignedIntFormatter;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.AdapterItem;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemViewHolder;
import com.nordadex.apm.trace.BlockTrace;

import java.util.List;

/**
 * Row for one effect of a preset. tvAlpha gets the formatted strength and tvName gets the
 * effect's name.
 */
public class PresetParamsViewHolder extends ItemViewHolder<EffectEntity> {
    private ItemPresetParamsBinding binding;

    public PresetParamsViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_preset_params);
        binding = DataBindingUtil.bind(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindItem(int position, AdapterItem<EffectEntity> item, List<Object> payloads) {
        try {
            BlockTrace.begin(3344);
            super.bindItem(position, item, payloads);
            EffectEntity effectEntity = item.getData();
            int progress = EffectHelper.toProgress(effectEntity.getAlpha(), effectEntity.getEffectEnum());
            String effectsValue = SignedIntFormatter.formatSigned(progress);
            binding.tvAlpha.setText(effectsValue);
            // The first matching category wins, so an entity that fits several gets only the
            // earliest label.
            if (EffectHelper.isAdjustment(effectEntity)) {
                binding.tvName.setText(context.getString(effectEntity.getEffectEnum().getNameResId()));
            } else if (EffectHelper.isHslEnum(effectEntity.getEffectEnum())) {
                // effectSubId is used as an index into HslColors.nameResIds, so it must fall
                // within that array; the label is the color name, then a space, then the type
                // name.
                String hslName = context.getString(HslColors.nameResIds[effectEntity.getEffectSubId()]);
                String hslTypeName = context.getString(effectEntity.getEffectEnum().getNameResId());
                binding.tvName.setText(hslName + " " + hslTypeName);

            } else if (EffectHelper.isMakeupEffect(effectEntity)) {
                String makeupTypeName = context.getString(effectEntity.getEffectEnum().getNameResId());
                // For the Makeup enum a sub id of 0 leaves the suffix empty, giving the type name
                // plus a trailing space, while any other id appends the tag; other makeup enums
                // show only the type name.
                if (effectEntity.getEffectEnum() == EffectEnum.Makeup) {
                    String makeupName = "";
                    if (effectEntity.getEffectSubId() != 0) {
                        makeupName = effectEntity.getTag();
                    }
                    binding.tvName.setText(makeupTypeName + " " + makeupName);
                } else {
                    binding.tvName.setText(makeupTypeName);
                }
            } else {
                // For filters the effectSubId is the filter id looked up by FilterManager.
                String fliterName = FilterManager.getFilterNameById(effectEntity.getEffectSubId());
                binding.tvName.setText(fliterName);
            }
        } finally {
            BlockTrace.end(3344);
        }
    }
}
