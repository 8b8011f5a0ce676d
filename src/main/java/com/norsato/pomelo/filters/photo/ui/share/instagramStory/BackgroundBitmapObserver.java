/*
 * Observes the view model's blurred bitmap and hands it to the activity's onBlurBitmap; the cast
 * means it must only observe Bitmap values.
 */
package com.norsato.pomelo.filters.photo.ui.share.instagramStory;

import android.graphics.Bitmap;

import androidx.lifecycle.Observer;

public final class BackgroundBitmapObserver implements Observer {
   public final InstagramStoryActivity activity;

   public BackgroundBitmapObserver(InstagramStoryActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onChanged(Object value) {
      this.activity.onBlurBitmap((Bitmap)value);
   }
}
