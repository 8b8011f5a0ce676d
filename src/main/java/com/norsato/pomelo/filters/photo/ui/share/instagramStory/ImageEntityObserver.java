/*
 * Observes the current image and passes it to the activity's onImageChanged, which loads it and
 * requests a blurred background unless the value is null.
 */
package com.norsato.pomelo.filters.photo.ui.share.instagramStory;

import androidx.lifecycle.Observer;

import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;

public final class ImageEntityObserver implements Observer {
   public final InstagramStoryActivity activity;

   public ImageEntityObserver(InstagramStoryActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onChanged(Object value) {
      this.activity.onImageChanged((ImageEntity)value);
   }
}
