/*
 * Binds the progress dialog layout to typed view fields, with nothing to bind. sIncludes holds the
 * id table for slots 1 to 3, mRootView is the null included-layouts argument, and sViewsWithIds
 * keeps the root FrameLayout from slot 0. After mapping, the constructor clears the root's tag,
 * sets the root tag and calls invalidateAll. From then on mDirtyFlags, guarded by this object's
 * lock, is the only state: it is 1 after invalidateAll and 0 after executeBindings.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.LoadingView;
import com.nordadex.apm.trace.BlockTrace;

public class DialogProgressBindingImpl extends DialogProgressBinding
{
  @Nullable
  private static final ViewDataBinding.IncludedLayouts mRootView = null;
  @Nullable
  private static final SparseIntArray sIncludes;
  private long mDirtyFlags = -1L;
  @NonNull
  private final FrameLayout sViewsWithIds;
  
  static
  {
    try
    {
      BlockTrace.exitMethod(878);
      // view ids mapped to their index in the mapped bindings
      sIncludes = new SparseIntArray();
      sIncludes.put(R.id.lv, 1);
      sIncludes.put(R.id.tv_msg, 2);
      sIncludes.put(R.id.tv_desc, 3);
    }
    finally
    {
      BlockTrace.enterMethod(878);
    }
  }
  
  public DialogProgressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
  {
    // The size 4 covers the root in slot 0 plus lv, tv_msg and tv_desc in slots 1 to 3.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, mRootView, sIncludes));
  }
  
  private DialogProgressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    // The parent takes tv_desc (slot 3) before tv_msg (slot 2), so the indexes are not in
    // ascending order.
    super(bindingComponent, root, 0, (LoadingView)bindings[1], (TextView)bindings[3], (TextView)bindings[2]);
    this.sViewsWithIds = ((FrameLayout)bindings[0]);
    this.sViewsWithIds.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    try
    {
      BlockTrace.exitMethod(874);
      synchronized (this)
      {
        // Nonzero, including the starting -1, returns true from inside the lock; otherwise control
        // falls through to the false after the finally block.
        if (this.mDirtyFlags != 0L) {
          return true;
        }
      }
    }
    finally
    {
      BlockTrace.enterMethod(874);
    }
    return false;
  }
  
  @Override
  protected void executeBindings()
  {
    try
    {
      BlockTrace.exitMethod(877);
      synchronized (this)
      {
        this.mDirtyFlags = 0L;
      }
    }
    finally
    {
      BlockTrace.enterMethod(877);
    }
  }
  
  @Override
  public void invalidateAll()
  {
    try
    {
      BlockTrace.exitMethod(873);
      synchronized (this)
      {
        this.mDirtyFlags = 1L;
      }
      requestRebind();
    }
    finally
    {
      BlockTrace.enterMethod(873);
    }
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    try
    {
      BlockTrace.exitMethod(876);
    }
    finally
    {
      BlockTrace.enterMethod(876);
    }
    return false;
  }
  
  @Override
  public boolean setVariable(int variableId, @Nullable Object value)
  {
    try
    {
      BlockTrace.exitMethod(875);
    }
    finally
    {
      BlockTrace.enterMethod(875);
    }
    // Every variable id is reported as accepted; the value is never read.
    return true;
  }
}
