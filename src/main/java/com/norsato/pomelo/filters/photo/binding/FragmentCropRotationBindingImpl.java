/*
 * Binds a layout of eighteen views under a RatioRelativeLayout root, with no data variables. The
 * views are an EditRotateCropView, a cover View, a RollRulerView, three groups of row, icon, label
 * and close icon named skew_y, rotate_free and skew_x, and the iv_crop_ratio, tv_reset and
 * iv_rotate90 views. The id table fills slots 1 to 18 of a nineteen-slot array built by
 * mapBindings, and the constructor casts and reorders them for the superclass. mDirtyFlags is the
 * only state and marks one pending rebind.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.nordadex.apm.trace.BlockTrace;

public class FragmentCropRotationBindingImpl extends FragmentCropRotationBinding {
  /**
   * Left null, so mapBindings binds no included layouts.
   */
  @androidx.annotation.Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES;

  @androidx.annotation.Nullable
  private static final SparseIntArray VIEW_IDS;

  // Maps each view id to its index in the bindings array.
  static {
    try {
      BlockTrace.enterMethod(321);
      INCLUDES = null;
      VIEW_IDS = new SparseIntArray();
      VIEW_IDS.put(R.id.iv_cover, 1);
      VIEW_IDS.put(R.id.edit_crop_view, 2);
      // Each four-view group takes consecutive slots: skew_y 3 to 6, rotate_free 7 to 10, and
      // skew_x 11 to 14.
      VIEW_IDS.put(R.id.ll_skew_y, 3);
      VIEW_IDS.put(R.id.iv_skew_y, 4);
      VIEW_IDS.put(R.id.tv_skew_y, 5);
      VIEW_IDS.put(R.id.iv_skew_y_close, 6);
      VIEW_IDS.put(R.id.ll_rotate_free, 7);
      VIEW_IDS.put(R.id.iv_rotate_free, 8);
      VIEW_IDS.put(R.id.tv_rotate_free, 9);
      VIEW_IDS.put(R.id.iv_rotate_free_close, 10);
      VIEW_IDS.put(R.id.ll_skew_x, 11);
      VIEW_IDS.put(R.id.iv_skew_x, 12);
      VIEW_IDS.put(R.id.tv_skew_x, 13);
      VIEW_IDS.put(R.id.iv_skew_x_close, 14);
      VIEW_IDS.put(R.id.roll_ruler_view, 15);
      VIEW_IDS.put(R.id.iv_crop_ratio, 16);
      VIEW_IDS.put(R.id.tv_reset, 17);
      // The highest slot is 18, which sets the 19 passed to mapBindings.
      VIEW_IDS.put(R.id.iv_rotate90, 18);
    } finally {
      BlockTrace.exitMethod(321);
    }
  }

  /**
   * Holds -1 until the constructor's invalidateAll sets it to 1.
   */
  private long mDirtyFlags = -1L;
  @androidx.annotation.NonNull
  private final RatioRelativeLayout mboundView0;

  public FragmentCropRotationBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @androidx.annotation.NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, INCLUDES, VIEW_IDS));
  }
  private FragmentCropRotationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments are grouped by type, not slot: the crop view 2 and cover 1 come first. Then come
    // the ImageViews 16, 18, 8, 10, 12, 14, 4 and 6, the rows 7, 11 and 3, the ruler 15, and the
    // TextViews 17, 9, 13 and 5.
    super(bindingComponent, root, 0
        , (com.norsato.pomelo.filters.photo.ui.imagestudio.widget.EditRotateCropView) bindings[2]
        , (android.view.View) bindings[1]
        , (android.widget.ImageView) bindings[16]
        , (android.widget.ImageView) bindings[18]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.LinearLayout) bindings[3]
        , (com.norsato.pomelo.filters.photo.ui.imagestudio.widget.RollRulerView) bindings[15]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[5]
        );
    // The root stays in this class; its plain tag is cleared before setRootTag attaches this
    // binding.
    this.mboundView0 = (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    try {
      BlockTrace.enterMethod(317);
      // Shares the lock with invalidateAll and executeBindings.
      synchronized(this) {
        if (mDirtyFlags != 0) {
          return true;
        }
      }
      return false;
    } finally {
      BlockTrace.exitMethod(317);
    }
  }

  /**
   * Accepts any id and value and stores nothing.
   */
  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
    try {
      BlockTrace.enterMethod(318);
      return true;
    } finally {
      BlockTrace.exitMethod(318);
    }
  }

  @Override
  public void invalidateAll() {
    try {
      BlockTrace.enterMethod(316);
      synchronized(this) {
        // The int literal 1 widens to 1L, a nonzero value that hasPendingBindings treats as
        // pending.
        mDirtyFlags = 1;
      }
      requestRebind();
    } finally {
      BlockTrace.exitMethod(316);
    }
  }

  /**
   * Returns false, so no field change marks this binding dirty.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    try {
      BlockTrace.enterMethod(319);
      return false;
    } finally {
      BlockTrace.exitMethod(319);
    }
  }

  @Override
  protected void executeBindings() {
    try {
      BlockTrace.enterMethod(320);
      synchronized(this) {
        // Only clears the flag; no view is written.
        mDirtyFlags = 0;
      }
    } finally {
      BlockTrace.exitMethod(320);
    }
  }
}
