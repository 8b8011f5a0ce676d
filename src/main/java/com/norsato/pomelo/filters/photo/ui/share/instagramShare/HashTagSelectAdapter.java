/*
 * Holds the hash tag rows of a list and the ids the user has picked, and joins the picked rows'
 * sub-tags into one string. setHashTags rebuilds the rows, toggleSelected and isSelected share
 * selectedIds, and getSelectedSubTags reads both lists.
 */
package com.norsato.pomelo.filters.photo.ui.share.instagramShare;

import android.content.Context;

import com.norsato.pomelo.filters.photo.db.table.HashTagEntity;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemAdapter;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemListBuilder;
import com.nordadex.apm.trace.BlockTrace;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HashTagSelectAdapter extends ItemAdapter {

  public List<HashTagEntity> hashTags = new ArrayList<>();
  /**
   * Kept by id and never cleared by setHashTags, so a tag still present after a reload stays
   * picked.
   */
  private List<Long> selectedIds = new ArrayList<>();

  public HashTagSelectAdapter(Context context) {
    super(context);
  }

  public String getSelectedSubTags() {
    try {
      BlockTrace.enter(2172);
      StringBuffer stringBuffer = new StringBuffer();
      // Walks hashTags in order, so ids with no current row add nothing; sub-tags are joined with
      // no separator, and with nothing picked the result is empty.
      for(HashTagEntity hashTag : hashTags) {
        if (isSelected(hashTag.getId())) {
          stringBuffer.append(hashTag.getSubTags());
        }
      }
      return stringBuffer.toString();
    } finally {
      BlockTrace.exit(2172);
    }
  }

  public boolean isSelected(long id) {
    try {
      BlockTrace.enter(2169);
      return selectedIds.contains(id);
    } finally {
      BlockTrace.exit(2169);
    }
  }

  public void toggleSelected(long id) {
    try {
      BlockTrace.enter(2170);
      if (isSelected(id)) {
        // The long boxes to Long here, so this removes by value, not by index.
        selectedIds.remove(id);
      } else {
        selectedIds.add(id);
      }
    } finally {
      BlockTrace.exit(2170);
    }
  }

  public void setHashTags(List<HashTagEntity> hashTags) {
    try {
      BlockTrace.enter(2171);
      this.hashTags.clear();
      this.hashTags.addAll(hashTags);
      // Tags come first and the single "Manage..." string row always last, each with its own
      // holder class.
      registerItems(
          ItemListBuilder.create()
            .addItems(this.hashTags, HashTagViewHolder.class)
            .addItems(Collections.singletonList("Manage..."), ManageViewHolder.class)
            .getItems()
          , true);
    } finally {
      BlockTrace.exit(2171);
    }
  }
}
