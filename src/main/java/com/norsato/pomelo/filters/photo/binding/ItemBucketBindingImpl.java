/*
 * Binds a bucket list item made of a LinearLayout root, an image, a selection view, a name
 * TextView and a count TextView. The child views come from a five-slot mapBindings array and go to
 * the base class, while the root is kept here. The dirty flag starts at -1, becomes 1 in
 * invalidateAll (which also schedules a rebind) and becomes 0 in executeBindings. That rebind
 * writes to no view.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.nordadex.apm.trace.BlockTrace;

public class ItemBucketBindingImpl extends ItemBucketBinding
{
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  /**
   * Nonzero means a rebind is pending; this starting value keeps it dirty until the first
   * executeBindings.
   */
  private long mDirtyFlags = -1L;
  @NonNull
  private final LinearLayout mRootView;
  
  static
  {
    try
    {
      BlockTrace.exitMethod(303);
      // view ids mapped to their index in the mapped bindings
      sViewsWithIds = new SparseIntArray();
      // Slots run iv_img 1, v_select 2, tv_name 3 and tv_num 4, after the root in slot 0.
      sViewsWithIds.put(R.id.iv_img, 1);
      sViewsWithIds.put(R.id.v_select, 2);
      sViewsWithIds.put(R.id.tv_name, 3);
      sViewsWithIds.put(R.id.tv_num, 4);
    }
    finally
    {
      BlockTrace.enterMethod(303);
    }
  }
  
  public ItemBucketBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
  {
    // The count of 5 is the root plus four views with ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  
  private ItemBucketBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    // The argument order is base-parameter order: slot 1 image, slot 3 name, slot 4 count, slot 2
    // select view.
    super(bindingComponent, root, 0, (ImageView)bindings[1], (TextView)bindings[3], (TextView)bindings[4], (View)bindings[2]);
    this.mRootView = ((LinearLayout)bindings[0]);
    // The root's tag is cleared before setRootTag stores this binding on it.
    this.mRootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    try
    {
      BlockTrace.exitMethod(299);
      synchronized (this)
      {
        // Checked under the lock that invalidateAll and executeBindings also hold when they write.
        if (this.mDirtyFlags != 0L) {
          return true;
        }
      }
    }
    finally
    {
      BlockTrace.enterMethod(299);
    }
    return false;
  }
  
  @Override
  protected void executeBindings()
  {
    try
    {
      BlockTrace.exitMethod(302);
      synchronized (this)
      {
        this.mDirtyFlags = 0L;
      }
    }
    finally
    {
      BlockTrace.enterMethod(302);
    }
  }
  
  @Override
  public void invalidateAll()
  {
    try
    {
      BlockTrace.exitMethod(298);
      synchronized (this)
      {
        // Any nonzero value would do; 1 is the only bit this binding uses.
        this.mDirtyFlags = 1L;
      }
      requestRebind();
    }
    finally
    {
      BlockTrace.enterMethod(298);
    }
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    try
    {
      BlockTrace.exitMethod(301);
    }
    finally
    {
      BlockTrace.enterMethod(301);
    }
    // No observed fields are registered (the 0 passed to super), so nothing changes here.
    return false;
  }
  
  @Override
  public boolean setVariable(int variableId, @Nullable Object value)
  {
    try
    {
      BlockTrace.exitMethod(300);
    }
    finally
    {
      BlockTrace.enterMethod(300);
    }
    // Accepts every variable id without keeping it.
    return true;
  }
}
