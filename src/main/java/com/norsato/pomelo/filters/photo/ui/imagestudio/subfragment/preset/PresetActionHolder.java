/*
 * Binds the two fixed action rows of a preset list, Save As and Manage, where the Integer item
 * data picks the row. Each row's lock icon, alpha and selectability come from the subscription
 * state, the adapter item count or NewPresetManager's preset count. Those values are read at bind
 * time, so rows need rebinding when they change.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import androidx.databinding.DataBindingUtil;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.binding.ItemPackagePlusBinding;
import com.norsato.pomelo.filters.photo.ui.pro.SubscribePrefs;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.AdapterItem;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemViewHolder;
import com.nordadex.apm.trace.BlockTrace;

import java.util.List;

public class PresetActionHolder extends ItemViewHolder<Integer> {

    public final static int TYPE_SAVE_AS = 0;
    public final static int TYPE_MANAGE = 1;
    private ItemPackagePlusBinding binding;

    public PresetActionHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_package_plus);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bindItem(int adapterPosition, AdapterItem<Integer> item, List<Object> payloads) {
        try {
            BlockTrace.begin(3351);
            super.bindItem(adapterPosition, item, payloads);
            int type = item.getData();
            if(type == TYPE_SAVE_AS){
                // Resets alpha because a recycled view may still carry the 0.3 that the Manage
                // branch sets.
                itemView.setAlpha(1f);
                binding.packageIcon.setImageResource(R.drawable.ic_preset_add);
                binding.title.setText("Save As...");
                // The lock shows only for non-subscribers once the adapter holds at least 5 items:
                // with 4 items it stays hidden, with 5 it shows.
                boolean showPlus = !SubscribePrefs.isEnabled() && getAdapter().getItemCount() >= 5;
                binding.ivLock.setVisibility(showPlus ? View.VISIBLE : View.GONE);
            }else if(item.getData() == TYPE_MANAGE){
                binding.packageIcon.setImageResource(R.drawable.ic_setting);
                binding.title.setText("Manage");
                binding.ivLock.setVisibility(View.GONE);
                boolean disabled = NewPresetManager.getInstance().getPresetListSize() == 0;
                // Dims the row to 0.3 while no presets exist; otherwise it is fully opaque.
                itemView.setAlpha((float) (disabled ? 0.3d : 1f));
            }
        } finally {
            BlockTrace.end(3351);
        }
    }

    @Override
    protected boolean isSelectable(int itemId, AdapterItem<Integer> item) {
        try {
            BlockTrace.begin(3352);
            // True only for the Manage value 1 while the preset count is zero or less; Save As, or
            // Manage with presets, gives false.
            return item.getData() == 1 && ((NewPresetManager.getInstance().getPresetListSize()) <= 0);
        } finally {
            BlockTrace.end(3352);
        }
    }
}
