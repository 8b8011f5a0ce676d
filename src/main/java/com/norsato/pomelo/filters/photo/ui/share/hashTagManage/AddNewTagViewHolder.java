/*
 * Holds the single footer row of the hashtag list, inflated from the add-new layout with a data
 * binding attached to it.
 */
package com.norsato.pomelo.filters.photo.ui.share.hashTagManage;

import android.content.Context;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.binding.HashtagAddNewItemBinding;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.AdapterItem;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemViewHolder;

public class AddNewTagViewHolder extends ItemViewHolder<String> {

    private HashtagAddNewItemBinding binding;

    public AddNewTagViewHolder(Context context, ViewGroup root) {
        super(context, root, R.layout.item_hashtag_add_new);
        // DataBindingUtil.bind attaches to itemView, which exists only after the super constructor
        // has inflated the layout, so this line must come after super.
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    protected boolean isSelectable(int position, AdapterItem<String> item) {
        return super.isSelectable(position, item);
    }
}
