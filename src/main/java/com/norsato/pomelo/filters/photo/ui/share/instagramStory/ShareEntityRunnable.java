/*
 * Carries an exported entity to the main thread: exportImage posts it after a successful copy, and
 * run shares that entity's file to the story.
 */
package com.norsato.pomelo.filters.photo.ui.share.instagramStory;

import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;

public final class ShareEntityRunnable implements Runnable {
   public final InstagramStoryActivity activity;
   public final ImageEntity entity;

   public ShareEntityRunnable(InstagramStoryActivity activity, ImageEntity entity) {
      this.activity = activity;
      this.entity = entity;
   }

   @Override
   public final void run() {
      this.activity.onShareImage(this.entity);
   }
}
