/*
 * Adapts a DownloadTask failure callback: onFail hands the wrapped listener and the failed task to
 * the owning DownloadQueue through reportFailure, instead of calling the listener itself.
 */
package com.norsato.pomelo.filters.photo.utils;

public final class ForwardingListener implements com.norsato.pomelo.filters.photo.utils.DownloadTask.OnFailListener {
   public final DownloadQueue owner;
   public final DownloadTask.OnFailListener listener;

   public ForwardingListener(DownloadQueue owner, DownloadTask.OnFailListener listener) {
      this.owner = owner;
      this.listener = listener;
   }

   @Override
   public final void onFail(DownloadTask task) {
      this.owner.reportFailure(this.listener, task);
   }
}
