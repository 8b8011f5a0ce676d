/*
 * Captures a view model and an entity so that viewModel.blurBackground(entity) can run later, on
 * whichever thread executes the task.
 */
package com.norsato.pomelo.filters.photo.ui.share.instagramStory;

import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;

public final class SaveImageRunnable implements Runnable {
   public final ShareViewModel viewModel;
   public final ImageEntity entity;

   public SaveImageRunnable(ShareViewModel viewModel, ImageEntity entity) {
      this.viewModel = viewModel;
      this.entity = entity;
   }

   @Override
   public final void run() {
      this.viewModel.blurBackground(this.entity);
   }
}
