/*
 * Scrolls the activity's hash tag list back to its first item; onResume posts it on the list with
 * a 10 ms delay.
 */
package com.norsato.pomelo.filters.photo.ui.share.instagramStory;

public final class ScrollToStartRunnable implements Runnable {
   public final InstagramStoryActivity activity;

   public ScrollToStartRunnable(InstagramStoryActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      this.activity.onScrollToStart();
   }
}
