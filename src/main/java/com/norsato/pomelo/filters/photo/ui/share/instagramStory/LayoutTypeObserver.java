/*
 * Observes the layout value and passes it to onLayoutTypeChanged, which unboxes it, so the value
 * must not be null.
 */
package com.norsato.pomelo.filters.photo.ui.share.instagramStory;

import androidx.lifecycle.Observer;

public final class LayoutTypeObserver implements Observer {
   public final InstagramStoryActivity activity;

   public LayoutTypeObserver(InstagramStoryActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onChanged(Object value) {
      this.activity.onLayoutTypeChanged((Integer)value);
   }
}
