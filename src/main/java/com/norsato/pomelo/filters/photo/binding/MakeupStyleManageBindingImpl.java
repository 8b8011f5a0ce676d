/*
 * Binds a style-manage layout: a LinearLayout root with a close TextView and a RecyclerView, and
 * no bound expressions. mapBindings places the two ids in slots 1 and 2, and the constructor casts
 * them for the superclass. A dirty flag word tracks whether executeBindings has run since the last
 * invalidateAll.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.nordadex.apm.trace.BlockTrace;

public class MakeupStyleManageBindingImpl extends MakeupStyleManageBinding {
  @androidx.annotation.Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @androidx.annotation.Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Here and in most methods below, the trace calls are not wrapped in try/finally, so
    // exitMethod is written out before each return.
    BlockTrace.enterMethod(539);
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_close, 1);
    sViewsWithIds.put(R.id.rv, 2);
    BlockTrace.exitMethod(539);
  }
  // views
  @androidx.annotation.NonNull
  private final LinearLayout rootLayout;

  private long dirtyFlags = -1L;

  public MakeupStyleManageBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private MakeupStyleManageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // rv in slot 2 is passed before tv_close in slot 1, matching the superclass parameter order.
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    this.invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    BlockTrace.enterMethod(535);
    synchronized(this) {
      if (dirtyFlags != 0) {
        // Paired exit for this early return; the call after the block covers the false path.
        BlockTrace.exitMethod(535);
        return true;
      }
    }
    BlockTrace.exitMethod(535);
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
    BlockTrace.enterMethod(536);
    BlockTrace.exitMethod(536);
    return true;
  }

  @Override
  public void invalidateAll() {
    try {
      BlockTrace.enterMethod(534);
      synchronized(this) {
          dirtyFlags = 0x1L;
      }
      requestRebind();
    } finally {
      BlockTrace.exitMethod(534);
    }
}

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    BlockTrace.enterMethod(537);
    BlockTrace.exitMethod(537);
    return false;
  }

  @Override
  protected void executeBindings() {
    BlockTrace.enterMethod(538);
    synchronized(this) {
      // Clearing to 0 makes hasPendingBindings return false until the next invalidateAll.
      this.dirtyFlags = 0;
    }
    BlockTrace.exitMethod(538);
  }
}
