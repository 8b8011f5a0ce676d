/*
 * Draws one hash tag row and flips its pick state. bindItem shows the group name and colours the
 * row from HashTagSelectAdapter.isSelected, while isSelectable toggles that same state and asks
 * the adapter to rebind the row so the colours follow.
 */
package com.norsato.pomelo.filters.photo.ui.share.instagramShare;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.binding.HashtagGroupBinding;
import com.norsato.pomelo.filters.photo.db.table.HashTagEntity;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.AdapterItem;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemViewHolder;
import com.nordadex.apm.trace.BlockTrace;

import java.util.List;

public class HashTagViewHolder extends ItemViewHolder<HashTagEntity> {

  HashtagGroupBinding binding;

  public HashTagViewHolder(Context context, ViewGroup parent) {
    super(context, parent, R.layout.item_hashtag_group);
    binding = DataBindingUtil.bind(itemView);
  }

  @Override
  public void bindItem(int position, AdapterItem<HashTagEntity> entity, List<Object> payloads) {
    try {
      BlockTrace.enter(2197);
      super.bindItem(position, entity, payloads);
      binding.hashtagText.setText(entity.getData().getGroupName());
      // The cast assumes this holder only lives in a HashTagSelectAdapter. Picked rows get white
      // text on 0xFF6A6A6A and others black on 0xFFF2F2F2, the same pair the story screen's tab
      // buttons use.
      if (((HashTagSelectAdapter) adapter).isSelected(entity.getData().getId())) {
        binding.hashtagText.setTextColor(Color.WHITE);
        binding.hashtagText.getDelegate().setBackgroundColor(0xFF6A6A6A);
      } else {
        binding.hashtagText.setTextColor(Color.BLACK);
        binding.hashtagText.getDelegate().setBackgroundColor(0xFFF2F2F2);
      }
    } finally {
      BlockTrace.exit(2197);
    }
  }

  @Override
  protected boolean isSelectable(int position, AdapterItem<HashTagEntity> item) {
    try {
      BlockTrace.enter(2198);
      HashTagSelectAdapter adapter = ((HashTagSelectAdapter) this.adapter);
      // Each call flips the id, so a second call for the same row undoes the first;
      // notifyItemChanged then reruns bindItem for this position with the payload.
      adapter.toggleSelected(item.getData().getId());
      adapter.notifyItemChanged(position, "");
      return super.isSelectable(position, item);
    } finally {
      BlockTrace.exit(2198);
    }
  }
}
