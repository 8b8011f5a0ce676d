/*
 * Passes the listener's latest imageBounds to the renderer, unless the studio has already begun
 * exiting through onBackPressed.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

class MatrixChangeRunnable implements Runnable {
  final MatrixChangeListener listener;

  MatrixChangeRunnable(MatrixChangeListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    if (!listener.activity.exiting) {
      listener.activity.renderer.setMvpMatrix(listener.imageBounds);
    }
  }
}
