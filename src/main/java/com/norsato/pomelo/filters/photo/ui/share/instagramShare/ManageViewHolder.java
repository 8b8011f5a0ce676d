/*
 * Draws the trailing "Manage..." row of the hash tag list, reusing the tag row layout but showing
 * the string item itself in a fixed accent text colour.
 */
package com.norsato.pomelo.filters.photo.ui.share.instagramShare;

import android.content.Context;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.binding.HashtagGroupBinding;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.AdapterItem;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemViewHolder;
import com.nordadex.apm.trace.BlockTrace;

import java.util.List;

public class ManageViewHolder extends ItemViewHolder<String> {

  private HashtagGroupBinding binding;

  public ManageViewHolder(Context context, ViewGroup parent) {
    super(context, parent, R.layout.item_hashtag_group);
    binding = DataBindingUtil.bind(itemView);
  }

  @Override
  public void bindItem(int position, AdapterItem<String> entity, List<Object> payloads) {
    try {
      BlockTrace.enter(2173);
      super.bindItem(position, entity, payloads);
      binding.hashtagText.setText(entity.getData());
      // Only the text colour is set; unlike HashTagViewHolder this row sets no background and has
      // no picked state.
      binding.hashtagText.setTextColor(0xFFFB4C69);
    } finally {
      BlockTrace.exit(2173);
    }
  }
}
