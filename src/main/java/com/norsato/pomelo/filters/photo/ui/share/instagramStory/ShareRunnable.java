/*
 * Fallback posted by exportImage when copying fails, which shares the view model's current image
 * instead.
 */
package com.norsato.pomelo.filters.photo.ui.share.instagramStory;

public final class ShareRunnable implements Runnable {
   public final InstagramStoryActivity activity;

   public ShareRunnable(InstagramStoryActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      this.activity.onShareCurrentImage();
   }
}
