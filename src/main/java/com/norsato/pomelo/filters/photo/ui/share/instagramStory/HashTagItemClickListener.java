/*
 * Adapter click handler that casts the item to String and passes it to onHashTagItemClick; the
 * activity registers it only for String items, which is the "Manage..." row.
 */
package com.norsato.pomelo.filters.photo.ui.share.instagramStory;

import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemAdapter;

public final class HashTagItemClickListener implements ItemAdapter.ItemClickHandler {
   public final InstagramStoryActivity activity;

   public HashTagItemClickListener(InstagramStoryActivity activity) {
      this.activity = activity;
   }

   @Override
   public final boolean handle(int position, Object item) {
      return this.activity.onHashTagItemClick(position, (String)item);
   }
}
