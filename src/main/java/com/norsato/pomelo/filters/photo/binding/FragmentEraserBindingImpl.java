/*
 * Binds the eraser screen's layout through thirteen slots filled by mapBindings. The root
 * FrameLayout takes slot 0, a second FrameLayout takes slot 1, and eleven id-mapped views take
 * slots 2 to 12. All of them are cast and passed to the FragmentEraserBinding superclass, and
 * construction ends by marking the binding dirty and requesting a rebind. The only shared state is
 * the dirty flag, guarded by the instance lock: invalidateAll sets it to 1, executeBindings resets
 * it to 0 without writing to any view, and hasPendingBindings reports whether it is nonzero. No
 * variables or observed fields are kept.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.eraser.EraserComponent;
import com.norsato.pomelo.filters.photo.utils.widget.CustomSeekbar;
import com.norsato.pomelo.filters.photo.utils.widget.round.RoundFrameLayout;
import com.nordadex.apm.trace.BlockTrace;

public class FragmentEraserBindingImpl extends FragmentEraserBinding
{
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  /**
   * -1L sets all 64 bits; invalidateAll at the end of the constructor narrows it to 1, so after
   * construction only bit 0 is used.
   */
  private long mDirtyFlags = -1L;
  @NonNull
  private final FrameLayout mRootView;
  
  static
  {
    try
    {
      BlockTrace.exitMethod(333);
      // view ids mapped to their index in the mapped bindings
      sViewsWithIds = new SparseIntArray();
      // Slot 1 has no id in this table, so mapBindings can fill it only from the view's tag; that
      // is why frameLayout's tag is cleared in the constructor.
      sViewsWithIds.put(R.id.loading, 2);
      sViewsWithIds.put(R.id.tv_cancel, 3);
      sViewsWithIds.put(R.id.iv_reset, 4);
      sViewsWithIds.put(R.id.iv_undo, 5);
      sViewsWithIds.put(R.id.iv_redo, 6);
      sViewsWithIds.put(R.id.tv_done, 7);
      sViewsWithIds.put(R.id.iv_pro_lock, 8);
      sViewsWithIds.put(R.id.ec, 9);
      sViewsWithIds.put(R.id.rfl_indicator, 10);
      sViewsWithIds.put(R.id.sb_alpha, 11);
      sViewsWithIds.put(R.id.tv_size, 12);
    }
    finally
    {
      BlockTrace.enterMethod(333);
    }
  }
  
  public FragmentEraserBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
  {
    // 13 is the slot count, one past the highest index in the table (12); adding an id view means
    // raising it too.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  
  private FragmentEraserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    // This is a long positional list. Each cast index must match the id mapped to it, and the
    // order must match the superclass constructor. The fragment undoes with ivRedo and redoes
    // with ivUndo, so they take iv_undo (5) and iv_redo (6).
    super(bindingComponent, root, 0, (EraserComponent)bindings[9], (FrameLayout)bindings[1], (ImageView)bindings[8], (ImageView)bindings[5], (ImageView)bindings[4], (ImageView)bindings[6], (View)bindings[2], (RoundFrameLayout)bindings[10], (CustomSeekbar)bindings[11], (TextView)bindings[3], (TextView)bindings[7], (TextView)bindings[12]);
    // Slot 1 was found by its tag, so the tag is cleared once the view has been mapped.
    this.frameLayout.setTag(null);
    this.mRootView = ((FrameLayout)bindings[0]);
    // Clears the root's tag the same way, now that it sits in slot 0.
    this.mRootView.setTag(null);
    // Stores this binding on the root view so it can be looked up from that view.
    setRootTag(root);
    // Leaves a rebind pending, so hasPendingBindings is true until executeBindings runs.
    invalidateAll();
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    try
    {
      BlockTrace.exitMethod(329);
      synchronized (this)
      {
        // Reads the flag under the lock its writers use; any nonzero value counts as pending.
        if (this.mDirtyFlags != 0L) {
          return true;
        }
      }
    }
    finally
    {
      BlockTrace.enterMethod(329);
    }
    // Reached only when the flag was 0, that is, after executeBindings and before the next
    // invalidateAll.
    return false;
  }
  
  @Override
  protected void executeBindings()
  {
    try
    {
      BlockTrace.exitMethod(332);
      synchronized (this)
      {
        // Resetting the flag is the whole rebind: with no variables there are no view values to
        // set.
        this.mDirtyFlags = 0L;
      }
    }
    finally
    {
      BlockTrace.enterMethod(332);
    }
  }
  
  @Override
  public void invalidateAll()
  {
    try
    {
      BlockTrace.exitMethod(328);
      synchronized (this)
      {
        // Bit 0 is the only flag this binding uses, so it is assigned outright.
        this.mDirtyFlags = 1L;
      }
      // Outside the lock; it schedules executeBindings to run later rather than calling it
      // directly.
      requestRebind();
    }
    finally
    {
      BlockTrace.enterMethod(328);
    }
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    try
    {
      BlockTrace.exitMethod(331);
    }
    finally
    {
      BlockTrace.enterMethod(331);
    }
    // False for every field: none are observed, so nothing here ever marks the binding dirty.
    return false;
  }
  
  @Override
  public boolean setVariable(int variableId, @Nullable Object value)
  {
    try
    {
      BlockTrace.exitMethod(330);
    }
    finally
    {
      BlockTrace.enterMethod(330);
    }
    // True for any id, yet nothing is stored and no rebind is requested.
    return true;
  }
}
