/*
 * Observes the view model's hash tag list and passes it, as a raw List, to the activity's
 * onHashTagsChanged to refill the adapter.
 */
package com.norsato.pomelo.filters.photo.ui.share.instagramStory;

import androidx.lifecycle.Observer;

import java.util.List;

public final class HashTagsObserver implements Observer {
   public final InstagramStoryActivity activity;

   public HashTagsObserver(InstagramStoryActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onChanged(Object value) {
      this.activity.onHashTagsChanged((List)value);
   }
}
