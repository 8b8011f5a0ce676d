/*
 * Binds the preset manager dialog layout to typed view fields. mapBindings fills four slots from
 * the root, VIEW_IDS fixes where each id lands, and the constructor casts the slots by index. The
 * root LinearLayout is kept in mboundView0, while the two TextViews and the RecyclerView go to the
 * parent binding. The only state is mDirtyFlags, read and written under this object's lock:
 * invalidateAll sets it to 1 and requests a rebind, and executeBindings clears it without touching
 * any view.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.nordadex.apm.trace.BlockTrace;

public class DialogPresetManagerBindingImpl extends DialogPresetManagerBinding {
  @androidx.annotation.Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES;

  @androidx.annotation.Nullable
  private static final SparseIntArray VIEW_IDS;

  // Maps each view id to its index in the bindings array.
  static {
    try {
      BlockTrace.enterMethod(423);
      INCLUDES = null;
      VIEW_IDS = new SparseIntArray();
      VIEW_IDS.put(R.id.tv_close, 1);
      VIEW_IDS.put(R.id.tv_description, 2);
      VIEW_IDS.put(R.id.rv_preset, 3);
    } finally {
      BlockTrace.exitMethod(423);
    }
  }

  private long mDirtyFlags = -1L;
  @androidx.annotation.NonNull
  private final LinearLayout mboundView0;

  public DialogPresetManagerBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @androidx.annotation.NonNull View root) {
    // The size 4 holds slot 0 for the root plus the three ids mapped to 1, 2 and 3.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
  }
  private DialogPresetManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The parent takes the RecyclerView first, so slot 3 (rv_preset) is passed before slots 1 and
    // 2.
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    // Slot 0, claimed by no id, is the root LinearLayout; it is held here and not passed to the
    // parent constructor.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    try {
      BlockTrace.enterMethod(419);
      synchronized(this) {
        if (mDirtyFlags != 0) {
          return true;
        }
      }
      return false;
    } finally {
      BlockTrace.exitMethod(419);
    }
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
    try {
      BlockTrace.enterMethod(420);
      // Accepts any variable id and keeps nothing, so the result is true whatever is passed.
      return true;
    } finally {
      BlockTrace.exitMethod(420);
    }
  }

  @Override
  public void invalidateAll() {
    try {
      BlockTrace.enterMethod(418);
      synchronized(this) {
        mDirtyFlags = 1;
      }
      requestRebind();
    } finally {
      BlockTrace.exitMethod(418);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    try {
      BlockTrace.enterMethod(421);
      return false;
    } finally {
      BlockTrace.exitMethod(421);
    }
  }

  @Override
  protected void executeBindings() {
    try {
      BlockTrace.enterMethod(422);
      synchronized(this) {
        // No view is updated; zeroing the flags is what makes hasPendingBindings return false
        // afterwards.
        mDirtyFlags = 0;
      }
    } finally {
      BlockTrace.exitMethod(422);
    }
  }
}
