/*
 * Binds the Integer entries of the makeup style list: the value 1 (TYPE_MANAGE, the entry
 * MakeupFragment appends after the styles) shows a settings icon, the "Manage" title, a hidden
 * lock and full opacity, while other values leave the bound views unchanged. isSelectable always
 * returns false.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.makeup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.binding.ItemPackagePlusBinding;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.AdapterItem;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemViewHolder;

import java.util.List;

public class PackageItemHolder extends ItemViewHolder<Integer> {

    private ItemPackagePlusBinding binding;

    public static final int TYPE_MANAGE = 1;

    public PackageItemHolder(Context context, ViewGroup layout) {
        super(context, layout, R.layout.item_package_plus);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bindItem(int position, AdapterItem<Integer> item, List<Object> payload) {
        super.bindItem(position, item, payload);
        // The Integer is unboxed, so null data would throw NullPointerException.
        switch (item.getData()) {
            case TYPE_MANAGE:
                binding.packageIcon.setImageResource(R.drawable.ic_setting);
                binding.title.setText("Manage");
                binding.ivLock.setVisibility(View.GONE);
                itemView.setAlpha(1);
                break;
        }
    }

    @Override
    protected boolean isSelectable(int position, AdapterItem<Integer> item) {
        return false;
    }
}
