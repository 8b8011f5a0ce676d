/*
 * Binds the upload success dialog layout to typed view fields. Ids for five views take slots 1 to
 * 5, mapBindings fills six slots, and the constructor passes all six to the parent, including the
 * root RatioRelativeLayout from slot 0 as ratioLayout. dirtyFlags, changed only under this
 * object's lock, is the sole state: invalidateAll sets it to 1 and requests a rebind, and
 * executeBindings resets it to 0.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.CardVideoView;
import com.norsato.pomelo.filters.photo.utils.widget.ZoomRelativeLayout;
import com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.nordadex.apm.trace.BlockTrace;

public class DialogUploadSuccessBindingImpl extends DialogUploadSuccessBinding {
  @androidx.annotation.Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @androidx.annotation.Nullable
  private static final SparseIntArray viewIdMap;

  static {
    try {
      BlockTrace.enterMethod(662);
      viewIdMap = new SparseIntArray();
      viewIdMap.put(R.id.zoom_close, 1);
      viewIdMap.put(R.id.cvv, 2);
      viewIdMap.put(R.id.iv_title, 3);
      viewIdMap.put(R.id.tv_des_title, 4);
      viewIdMap.put(R.id.tv_sure, 5);
    } finally {
      BlockTrace.exitMethod(662);
    }
  }


  private long dirtyFlags = -1L;

  public DialogUploadSuccessBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @androidx.annotation.NonNull View root) {
    // The size 6 covers the root in slot 0 plus the five mapped ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewIdMap));
  }

  private DialogUploadSuccessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Unlike bindings that keep their root locally, slot 0 goes to the parent here as its third
    // argument, between the ImageView (slot 3) and the TextView (slot 4).
    super(bindingComponent, root, 0, (CardVideoView)bindings[2], (ImageView)bindings[3], (RatioRelativeLayout)bindings[0], (TextView)bindings[4], (RoundTextView)bindings[5], (ZoomRelativeLayout)bindings[1]);
    // The root reaches this line through the parent's ratioLayout field, so its tag is cleared
    // there.
    this.ratioLayout.setTag(null);
    setRootTag(root);
    invalidateAll();

  }

  @Override
  public boolean hasPendingBindings() {
    try {
      BlockTrace.enterMethod(658);
      synchronized(this) {
        if (dirtyFlags != 0) {
          return true;
        }
      }
    } finally {
      BlockTrace.exitMethod(658);
    }
    // Reached only when the flags were 0; a nonzero value has already returned true inside the
    // lock.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
    try {
      BlockTrace.enterMethod(659);
    } finally {
      BlockTrace.exitMethod(659);
    }
    // The try block only traces the call; true is returned for any id, with the value unused.
    return true;
  }

  @Override
  public void invalidateAll() {
    try {
      BlockTrace.enterMethod(657);
      synchronized(this) {
        dirtyFlags = 0x1L;
      }
      requestRebind();
    } finally {
      BlockTrace.exitMethod(657);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    try {
      BlockTrace.enterMethod(660);
    } finally {
      BlockTrace.exitMethod(660);
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    try {
      BlockTrace.enterMethod(661);
      synchronized(this) {
        // Resetting to 0 ends the pending state until the next invalidateAll.
        this.dirtyFlags = 0;
      }
    } finally {
      BlockTrace.exitMethod(661);
    }
  }
}
