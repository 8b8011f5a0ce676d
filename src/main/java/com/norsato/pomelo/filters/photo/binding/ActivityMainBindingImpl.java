/*
 * Gives the superclass typed references to the main layout's views and has no bound variables. The
 * static table gives each view id a slot. The constructor has mapBindings fill a 10-slot array
 * from the root, casts each slot to its view type, and calls invalidateAll to schedule the first
 * pass. The dirty flag is shared, under the object's lock, by invalidateAll, hasPendingBindings
 * and executeBindings. executeBindings clears it, then runs any binding inflated from the
 * photo-access stub.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.NoScrollViewPager;
import com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.nordadex.apm.trace.BlockTrace;

public class ActivityMainBindingImpl extends ActivityMainBinding {
  @androidx.annotation.Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @androidx.annotation.Nullable
  private static final SparseIntArray viewIdMap;

  static {
    try {
      // enterMethod and exitMethod take the same argument, and the finally makes sure the exit
      // call runs even if a put throws.
      BlockTrace.enterMethod(491);
      // Slot 0 is not in the table because mapBindings puts the root there. R.id.vp maps to 1, so
      // the pager lands in bindings[1], which the constructor casts to NoScrollViewPager.
      viewIdMap = new SparseIntArray();
      viewIdMap.put(R.id.vp, 1);
      viewIdMap.put(R.id.ll_bottom, 2);
      viewIdMap.put(R.id.iv_camera, 3);
      viewIdMap.put(R.id.iv_store, 4);
      viewIdMap.put(R.id.iv_album, 5);
      viewIdMap.put(R.id.iv_indicator, 6);
      viewIdMap.put(R.id.fl_container, 7);
      viewIdMap.put(R.id.fl_camera_container, 8);
      viewIdMap.put(R.id.vs_photo_access, 9);
    } finally {
      BlockTrace.exitMethod(491);
    }
  }


  /**
   * Starts with all bits set, and the constructor's invalidateAll replaces that with 1; any
   * nonzero value means a rebind is pending.
   */
  private long dirtyFlags = -1;

  @androidx.annotation.NonNull
  private final FrameLayout rootLayout;

  public ActivityMainBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @androidx.annotation.NonNull View root) {
    // 10 is the highest slot in viewIdMap (9) plus one for the root at slot 0.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewIdMap));
  }

  private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (FrameLayout)bindings[8], (FrameLayout)bindings[7],
        (ImageView)bindings[5], (ImageView)bindings[3], (RoundTextView)bindings[6],
        (ImageView)bindings[4], (RatioRelativeLayout)bindings[2], (NoScrollViewPager)bindings[1],
        new ViewStubProxy((ViewStub) bindings[9]));
    this.rootLayout = (FrameLayout)bindings[0];
    this.rootLayout.setTag(null);

    // Links the stub proxy to this binding before any inflation, so a binding created from the
    // stub has this one as its parent.
    vsPhotoAccess.setContainingBinding(this);

    setRootTag(root);
    // Sets the flag and requests a rebind, so executeBindings runs once after construction.
    invalidateAll();

  }

  @Override
  public boolean hasPendingBindings() {
    try {
      BlockTrace.enterMethod(487);
      synchronized(this) {
        // The return is inside the try, so the finally still runs exitMethod before the value
        // leaves.
        if (dirtyFlags != 0) {
          return true;
        }
      }
    } finally {
      BlockTrace.exitMethod(487);
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
    try {
      BlockTrace.enterMethod(488);
    } finally {
      BlockTrace.exitMethod(488);
    }
    // No variable is stored, yet every id, known or not, gets true.
    return true;
  }

  @Override
  public void invalidateAll() {
    try {
      BlockTrace.enterMethod(486);
      synchronized(this) {
        dirtyFlags = 0x1L;
      }
      requestRebind();
    } finally {
      BlockTrace.exitMethod(486);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    try {
      BlockTrace.enterMethod(489);
    } finally {
      BlockTrace.exitMethod(489);
    }
    // The field count passed to the super constructor is 0, so no change is ever reported as
    // handled.
    return false;
  }

  @Override
  protected void executeBindings() {
    try {
      BlockTrace.enterMethod(490);
      synchronized(this) {
        // Cleared under the same lock that hasPendingBindings reads, so a concurrent check sees
        // either pending or done.
        this.dirtyFlags = 0;
      }
      // getBinding is null until the stub is inflated, so nothing is forwarded before then.
      if (vsPhotoAccess.getBinding() != null) {
        ViewDataBinding.executeBindingsOn(vsPhotoAccess.getBinding());
      }
    } finally {
      BlockTrace.exitMethod(490);
    }
  }
}
