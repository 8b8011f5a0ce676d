/*
 * Connects a FrameLayout-rooted layout's child views to the fields of DialogAlbumLongPressBinding
 * and declares no variables or expressions. The public constructor has mapBindings fill a
 * nine-slot view array from the root. The private constructor then casts each slot into the
 * superclass fields. One dirty-flag long, guarded by this object's monitor, carries the pending
 * state: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reads it.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.nordadex.apm.trace.BlockTrace;

public class DialogAlbumLongPressBindingImpl extends DialogAlbumLongPressBinding
{
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Only slots 2–8 come from this id map. Slot 0 (the root) and slot 1 (frameLayout) are not
   * listed, so mapBindings fills them through their binding tags, which the constructor clears
   * afterwards.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  /**
   * All bits are set, so a new instance reports pending work. This initializer runs only after
   * super(...) returns, and the constructor's invalidateAll then narrows the value to 1.
   */
  private long mDirtyFlags = -1L;
  @NonNull
  private final FrameLayout mRootView;
  
  static
  {
    try
    {
      BlockTrace.exitMethod(545);
      // view ids mapped to their index in the mapped bindings
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.tv_publish, 2);
      sViewsWithIds.put(R.id.l_publish, 3);
      sViewsWithIds.put(R.id.tv_export, 4);
      sViewsWithIds.put(R.id.tv_share, 5);
      sViewsWithIds.put(R.id.rl_delete_create_preset, 6);
      sViewsWithIds.put(R.id.iv_delete, 7);
      sViewsWithIds.put(R.id.iv_create_preset, 8);
    }
    finally
    {
      BlockTrace.enterMethod(545);
    }
  }
  
  public DialogAlbumLongPressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
  {
    // The 9 is the array length: the highest index in sViewsWithIds (8) plus one. Adding an id
    // with a higher index means raising this number.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  
  private DialogAlbumLongPressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    // The superclass takes its views in a different order from the slots. For example, slot 8
    // (iv_create_preset) is passed before slot 7 (iv_delete), so swapping two casts binds the
    // wrong views or throws ClassCastException.
    super(bindingComponent, root, 0, (FrameLayout)bindings[1], (ImageView)bindings[8], (ImageView)bindings[7], (View)bindings[3], (RelativeLayout)bindings[6], (TextView)bindings[4], (TextView)bindings[2], (TextView)bindings[5]);
    // Mapping is finished, so the binding tags left on the views are cleared.
    this.frameLayout.setTag(null);
    this.mRootView = ((FrameLayout)bindings[0]);
    this.mRootView.setTag(null);
    // Attaches this binding to the root view so it can be found again from that view.
    setRootTag(root);
    // Sets the flag to 1 and schedules the first executeBindings.
    invalidateAll();
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    try
    {
      BlockTrace.exitMethod(541);
      synchronized (this)
      {
        if (this.mDirtyFlags != 0L) {
          return true;
        }
      }
    }
    finally
    {
      BlockTrace.enterMethod(541);
    }
    return false;
  }
  
  @Override
  protected void executeBindings()
  {
    try
    {
      BlockTrace.exitMethod(544);
      synchronized (this)
      {
        // There are no expressions to apply, so clearing the flag is the whole rebind.
        this.mDirtyFlags = 0L;
      }
    }
    finally
    {
      BlockTrace.enterMethod(544);
    }
  }
  
  @Override
  public void invalidateAll()
  {
    try
    {
      BlockTrace.exitMethod(540);
      synchronized (this)
      {
        // This is set inside the lock, but requestRebind is called after the lock is released, so
        // the monitor is not held while the rebind is scheduled.
        this.mDirtyFlags = 1L;
      }
      requestRebind();
    }
    finally
    {
      BlockTrace.enterMethod(540);
    }
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    try
    {
      BlockTrace.exitMethod(543);
    }
    finally
    {
      BlockTrace.enterMethod(543);
    }
    // No observable fields are registered, so a field change never marks this binding dirty again.
    return false;
  }
  
  @Override
  public boolean setVariable(int variableId, @Nullable Object value)
  {
    try
    {
      BlockTrace.exitMethod(542);
    }
    finally
    {
      BlockTrace.enterMethod(542);
    }
    // Returns true for every id and ignores the value; nothing is stored.
    return true;
  }
}
