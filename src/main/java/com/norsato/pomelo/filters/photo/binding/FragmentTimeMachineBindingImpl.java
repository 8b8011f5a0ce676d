/*
 * Binds a FrameLayout root holding ten views found by id: a top bar layout, a radio group, two
 * radio buttons, an image view, two lists, a LinearLayout and two text views. The constructors map
 * all eleven slots once, cast slots 1 to 10 into the base class and keep the root as mboundView0.
 * With no variables or observed fields, mDirtyFlags is the only state: invalidateAll sets it and
 * requests a rebind, hasPendingBindings reads it under the lock, and executeBindings clears it.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.nordadex.apm.trace.BlockTrace;

public class FragmentTimeMachineBindingImpl extends FragmentTimeMachineBinding {
  /**
   * Assigned null in the static block, so mapBindings binds no included layouts.
   */
  @androidx.annotation.Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES;

  @androidx.annotation.Nullable
  private static final SparseIntArray VIEW_IDS;

  // Maps each view id to its index in the bindings array.
  static {
    try {
      // The enter and exit calls share the id 557 and are paired by finally.
      BlockTrace.enterMethod(557);
      INCLUDES = null;
      VIEW_IDS = new SparseIntArray();
      VIEW_IDS.put(R.id.rl_top_bar, 1);
      VIEW_IDS.put(R.id.rg_tab, 2);
      VIEW_IDS.put(R.id.rb_tweak, 3);
      VIEW_IDS.put(R.id.rb_revert, 4);
      VIEW_IDS.put(R.id.iv_clear_all, 5);
      VIEW_IDS.put(R.id.rv_revert, 6);
      VIEW_IDS.put(R.id.rv_tweak, 7);
      VIEW_IDS.put(R.id.ll_empty_tips, 8);
      VIEW_IDS.put(R.id.tv_empty_title, 9);
      VIEW_IDS.put(R.id.tv_empty_content, 10);
    } finally {
      BlockTrace.exitMethod(557);
    }
  }

  /**
   * -1 sets every bit, so the binding reports pending work before its first pass.
   */
  private long mDirtyFlags = -1L;
  @androidx.annotation.NonNull
  private final FrameLayout mboundView0;

  public FragmentTimeMachineBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @androidx.annotation.NonNull View root) {
    // 11 slots: the root at 0 plus the ten ids at 1 to 10; a smaller size would leave no slot for
    // the highest index.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, INCLUDES, VIEW_IDS));
  }
  private FragmentTimeMachineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The argument order is not the slot order, e.g. iv_clear_all at slot 5 comes first and
    // tv_empty_title at 9 comes last, so each cast must keep the index and type of its id.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[5]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.RadioButton) bindings[4]
        , (android.widget.RadioButton) bindings[3]
        , (android.widget.RadioGroup) bindings[2]
        , (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[1]
        , (com.norsato.pomelo.filters.photo.utils.widget.PageRecyclerView) bindings[6]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[9]
        );
    // Slot 0 is the root, the only view kept here rather than passed to the base class.
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root view so it can be looked up from it.
    setRootTag(root);
    // Called last, once every view field is assigned.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    try {
      BlockTrace.enterMethod(553);
      synchronized(this) {
        if (mDirtyFlags != 0) {
          return true;
        }
      }
      // Reached only when mDirtyFlags is 0.
      return false;
    } finally {
      BlockTrace.exitMethod(553);
    }
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
    try {
      BlockTrace.enterMethod(554);
      // Any variable id is accepted and ignored.
      return true;
    } finally {
      BlockTrace.exitMethod(554);
    }
  }

  @Override
  public void invalidateAll() {
    try {
      BlockTrace.enterMethod(552);
      synchronized(this) {
        // 1 is the only flag bit this binding uses.
        mDirtyFlags = 1;
      }
      requestRebind();
    } finally {
      BlockTrace.exitMethod(552);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    try {
      BlockTrace.enterMethod(555);
      // No local fields are observed, so this never marks the binding dirty.
      return false;
    } finally {
      BlockTrace.exitMethod(555);
    }
  }

  @Override
  protected void executeBindings() {
    try {
      BlockTrace.enterMethod(556);
      synchronized(this) {
        // There are no expressions, so the pass only resets the flags.
        mDirtyFlags = 0;
      }
    } finally {
      BlockTrace.exitMethod(556);
    }
  }
}
