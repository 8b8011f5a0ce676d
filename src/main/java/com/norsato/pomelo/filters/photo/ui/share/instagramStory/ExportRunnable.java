/*
 * Lets the activity's onExportImage run as a task; share() submits it to the priority executor,
 * off the main thread.
 */
package com.norsato.pomelo.filters.photo.ui.share.instagramStory;

public final class ExportRunnable implements Runnable {
   public final InstagramStoryActivity activity;

   public ExportRunnable(InstagramStoryActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      this.activity.onExportImage();
   }
}
