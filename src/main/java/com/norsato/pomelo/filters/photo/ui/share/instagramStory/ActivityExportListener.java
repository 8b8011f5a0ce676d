/*
 * Forwards a compose result from ShareViewModel to the story activity's onExportResult, passing
 * the produced entity and success flag unchanged.
 */
package com.norsato.pomelo.filters.photo.ui.share.instagramStory;

import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;

public final class ActivityExportListener implements ShareViewModel.ResultCallback {
   public final InstagramStoryActivity activity;

   public ActivityExportListener(InstagramStoryActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onResult(ImageEntity entity, boolean success) {
      this.activity.onExportResult(entity, success);
   }
}
