/*
 * Captures a result callback and an entity so that the call to ShareViewModel.notifyResult can run
 * later, on whichever thread or executor the runnable is given to.
 */
package com.norsato.pomelo.filters.photo.ui.share.instagramStory;

import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;

public final class ExportResultRunnable implements Runnable {
   public final ShareViewModel.ResultCallback listener;
   public final ImageEntity entity;

   public ExportResultRunnable(ShareViewModel.ResultCallback listener, ImageEntity entity) {
      this.listener = listener;
      this.entity = entity;
   }

   @Override
   public final void run() {
      ShareViewModel.notifyResult(this.listener, this.entity);
   }
}
