/*
 * Adapts a DownloadTask finish callback: onFinish hands the wrapped listener, the task and its
 * result string to the owning DownloadQueue through reportFinish, instead of calling the listener
 * directly.
 */
package com.norsato.pomelo.filters.photo.utils;

public final class StringCallbackForwarder implements com.norsato.pomelo.filters.photo.utils.DownloadTask.OnFinishListener {
   public final DownloadQueue owner;
   public final DownloadTask.OnFinishListener listener;

   public StringCallbackForwarder(DownloadQueue owner, DownloadTask.OnFinishListener listener) {
      this.owner = owner;
      this.listener = listener;
   }

   @Override
   public final void onFinish(DownloadTask task, String result) {
      this.owner.reportFinish(this.listener, task, result);
   }
}
