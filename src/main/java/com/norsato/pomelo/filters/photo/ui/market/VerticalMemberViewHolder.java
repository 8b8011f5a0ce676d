/*
 * Binds one preset into a member row: it loads the icon with Glide, shows the name, shows the
 * description only when it is non-empty, and shows the round text view only for presets that need
 * payment. The binding is created in the field initialiser, after the super constructor has set
 * itemView.
 */
package com.norsato.pomelo.filters.photo.ui.market;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.binding.ItemMarketVerticalMemberBinding;
import com.norsato.pomelo.filters.photo.http.entity.preset.PresetMarketEntity;
import com.norsato.pomelo.filters.photo.utils.GlideUtils;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.AdapterItem;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemViewHolder;

import java.util.List;

public class VerticalMemberViewHolder extends ItemViewHolder<PresetMarketEntity> {

    private ItemMarketVerticalMemberBinding binding = DataBindingUtil.bind(itemView);

    public VerticalMemberViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_market_vertical_member);
    }

    @Override
    public void bindItem(int position, AdapterItem<PresetMarketEntity> item, List<Object> payloads) {
        super.bindItem(position, item, payloads);

        GlideUtils.getRequestManager(context).load(item.getData().getIcon()).into(binding.avatarImageView);

        binding.tvName.setText(item.getData().getName());
        // TextUtils.isEmpty is true for null as well as for zero length, so either one hides the
        // description.
        if (TextUtils.isEmpty(item.getData().getDesc())) {
            binding.tvDescription.setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches, so a recycled holder that hid the description
            // for an earlier preset shows it again.
            binding.tvDescription.setVisibility(View.VISIBLE);
            binding.tvDescription.setText(item.getData().getDesc());
        }
        // GONE takes the view out of the layout for free presets; it is set on every bind, so
        // recycled holders stay correct.
        binding.roundTextView.setVisibility(item.getData().isNeedPay() ? View.VISIBLE : View.GONE);

    }

}
