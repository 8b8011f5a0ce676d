/*
 * Concrete binding for the market banner item, with no bound variables. The public constructor
 * maps the inflated tree into a five-slot array, and the private one casts those slots into the
 * typed fields. A single dirty flag, guarded by synchronizing on the instance, tracks pending
 * work: invalidateAll sets it and schedules a rebind, executeBindings clears it, and
 * hasPendingBindings reads it.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.AdvertisingViewPager;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.nordadex.apm.trace.BlockTrace;

public class ItemMarketBannerBindingImpl extends ItemMarketBannerBinding
{
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  /**
   * Starts with all bits set so the binding counts as pending at once; only zero means nothing is
   * pending.
   */
  private long mDirtyFlags = -1L;
  @NonNull
  private final LinearLayout mRootView;

  static
  {
    try
    {
      BlockTrace.exitMethod(429);
      sIncludes = null;
      // view ids mapped to their index in the mapped bindings
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.tv_name, 1);
      sViewsWithIds.put(R.id.tv_description, 2);
      sViewsWithIds.put(R.id.rl, 3);
      sViewsWithIds.put(R.id.avp, 4);
    }
    finally
    {
      BlockTrace.enterMethod(429);
    }
  }

  public ItemMarketBannerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
  {
    // Slot 0 holds the root and slots 1 to 4 hold the views listed in sViewsWithIds; sIncludes is
    // null because no included layouts are mapped.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ItemMarketBannerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    // The casts follow the id map; for example, bindings[4] is R.id.avp and becomes
    // advertisingViewPager, and bindings[1] is R.id.tv_name and becomes tvName.
    super(bindingComponent, root, 0, (AdvertisingViewPager)bindings[4], (RatioRelativeLayout)bindings[3], (TextView)bindings[2], (TextView)bindings[1]);
    this.mRootView = ((LinearLayout)bindings[0]);
    this.mRootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings()
  {
    try
    {
      BlockTrace.exitMethod(425);
      synchronized (this)
      {
        // The return inside try still runs the finally block, so the trace call happens on both
        // outcomes.
        if (this.mDirtyFlags != 0L) {
          return true;
        }
      }
    }
    finally
    {
      BlockTrace.enterMethod(425);
    }
    return false;
  }

  @Override
  protected void executeBindings()
  {
    try
    {
      BlockTrace.exitMethod(428);
      synchronized (this)
      {
        // No expressions depend on variables, so executing bindings only marks the state clean.
        this.mDirtyFlags = 0L;
      }
    }
    finally
    {
      BlockTrace.enterMethod(428);
    }
  }

  @Override
  public void invalidateAll()
  {
    try
    {
      BlockTrace.exitMethod(424);
      synchronized (this)
      {
        this.mDirtyFlags = 1L;
      }
      requestRebind();
    }
    finally
    {
      BlockTrace.enterMethod(424);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    try
    {
      BlockTrace.exitMethod(427);
    }
    finally
    {
      BlockTrace.enterMethod(427);
    }
    // With a fieldCount of 0 no observable fields are registered, so no change is ever reported.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object value)
  {
    try
    {
      BlockTrace.exitMethod(426);
    }
    finally
    {
      BlockTrace.enterMethod(426);
    }
    return true;
  }
}
