/*
 * Binds one makeup style entity into a list row. The row shows a cover image loaded from assets by
 * style id, a name label coloured by selection state, and a badge for special ids. Tapping the
 * row's zoom layout reports the bound entity to the MakeupStyleAdapter as a selection.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.makeup;

import androidx.databinding.DataBindingUtil;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.binding.ItemMakeupStyleBinding;
import com.norsato.pomelo.filters.photo.db.table.MakeupStyleEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.ImageLoaderUtils;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectHelper;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.AdapterItem;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemViewHolder;

import java.util.List;

public class MakeupStyleViewHolder extends ItemViewHolder<MakeupStyleEntity> implements View.OnClickListener {
    private ItemMakeupStyleBinding binding;

    public MakeupStyleViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_makeup_style);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bindItem(int position, AdapterItem<MakeupStyleEntity> item, List<Object> payloads) {
        super.bindItem(position, item, payloads);
        // The listener is reattached on every bind, and onClick reads the currently bound item, so
        // a recycled row reports its new entity.
        binding.zoomLayout.setOnClickListener(this);

        // The asset path is built from the style id: a style id of 7 loads
        // glfilter/Looks/7/cover.jpg.
        binding.circleImage.setImageBitmap(ImageLoaderUtils.loadAssetBitmap(context, "glfilter/Looks/" + item.getData().getStyleId() + "/cover.jpg"));

        // This is an identity comparison, so a row counts as selected only when it holds the very
        // object the adapter marks as selected, not an equal copy.
        if (getAdapter().getSelectedData() == item.getData()) {
            binding.tvName.getDelegate().setBackgroundColor(0x1AF25C7F);
            binding.tvName.setTextColor(0xFFF25C7F);
        } else {
            binding.tvName.getDelegate().setBackgroundColor(0xFFFAFAFA);
            binding.tvName.setTextColor(0xFF8A8A8A);
        }
        binding.tvName.setText(item.getData().getName());
        binding.tvProBadge.setVisibility(EffectHelper.isSpecialMakeupId(Integer.valueOf(item.getData().getStyleId())) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Only taps on the zoom layout dispatch a selection, and any other view sharing this
        // listener is ignored.
        if (view == binding.zoomLayout) {
            ((MakeupStyleAdapter) getAdapter()).dispatchSelect(getItem().getData());
        }
    }
}
