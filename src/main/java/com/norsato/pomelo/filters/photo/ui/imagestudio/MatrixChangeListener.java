/*
 * Turns matrix changes on the pager's shown image into renderer input. Callbacks from any view
 * other than the shown page are dropped. For the shown page, the matrix is fitted against the
 * drawable's intrinsic size and the pager size, the result is stored in imageBounds, and a shared
 * runnable is posted 30 ms later to pass it to the renderer.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.norsato.pomelo.filters.photo.utils.MainThreadUtils;
import com.norsato.pomelo.filters.photo.utils.MathUtils;
import com.norsato.pomelo.filters.photo.utils.widget.GestureImageView;

class MatrixChangeListener implements GestureImageView.OnMatrixChangeListener {

  /**
   * Overwritten on every change, so the runnable sends whatever value is newest when it runs.
   */
  float[] imageBounds;
  private Runnable delayedRunnable;
  final ImageStudioActivity activity;

  MatrixChangeListener(ImageStudioActivity activity) {
    this.activity = activity;
    delayedRunnable = new MatrixChangeRunnable(this);
  }

  @Override
  public void onMatrixChanged(View view, Matrix matrix, RectF predicted, RectF current) {
    if (view != activity.binding.imagePager.getCurrShowView()) {
      return; // 非当前view回调，直接返回
    }
    Drawable drawable = activity.binding.imagePager.getCurrShowDrawable();
    if (drawable != null) {
      Point displayBounds =
          new Point(
              activity.binding.imagePager.getWidth(), activity.binding.imagePager.getHeight());
      imageBounds =
          MathUtils.computeFitMatrix(
              matrix,
              new Point(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
              displayBounds);
      // Posted only when the page has a drawable, and the same runnable instance is reused for
      // every post.
      MainThreadUtils.postDelayed(delayedRunnable, 30);
    }
  }
}
