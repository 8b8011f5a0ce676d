/*
 * Binds the subscribe dialog's layout, which has no data variables. The public constructor has
 * mapBindings fill a 26-slot array from the inflated root. The private constructor passes those
 * views to the superclass fields and keeps slot 0 as rootLayout. invalidateAll marks dirtyFlags
 * and requests a rebind, executeBindings clears it, and hasPendingBindings reads it, each under
 * the instance lock.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.nordadex.apm.trace.BlockTrace;

public class SubscribeStyleBDialogBindingImpl extends SubscribeStyleBDialogBinding {

  /**
   * Null because there are no included layouts for mapBindings to bind.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  // View ids mapped to their index in the bindings array
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  /**
   * Slot 0 of the bindings array, the one slot the super call does not pass on.
   */
  @NonNull
  private final RatioRelativeLayout rootLayout;

  /**
   * Every bit set means a binding that has not yet run invalidateAll still reports pending work; 1
   * marks a rebind as due and 0 means up to date.
   */
  private long dirtyFlags = -1L;

  static {
    // The trace enter and exit calls wrap each body in try/finally, so the exit is recorded even
    // on an early return or a throw.
    try {
      BlockTrace.enterMethod(411);
      sIncludes = null;
      // The ids take slots 1 to 25; slot 0 stays free because mapBindings puts the root there.
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.ll, 1);
      sViewsWithIds.put(R.id.zoom_close, 2);
      sViewsWithIds.put(R.id.tv_title, 3);
      sViewsWithIds.put(R.id.tv_sub_title, 4);
      sViewsWithIds.put(R.id.rv, 5);
      sViewsWithIds.put(R.id.ll_panel, 6);
      sViewsWithIds.put(R.id.tv_subscribe_a, 7);
      sViewsWithIds.put(R.id.pb_a, 8);
      sViewsWithIds.put(R.id.tv_subscribe_b, 9);
      sViewsWithIds.put(R.id.pb_b, 10);
      sViewsWithIds.put(R.id.tv_subscribe_c, 11);
      sViewsWithIds.put(R.id.tv_discount_c, 12);
      sViewsWithIds.put(R.id.pb_c, 13);
      sViewsWithIds.put(R.id.ll_description, 14);
      sViewsWithIds.put(R.id.tv_count_down_des, 15);
      sViewsWithIds.put(R.id.tv_count_down, 16);
      sViewsWithIds.put(R.id.tv_total_price, 17);
      sViewsWithIds.put(R.id.tv_continue, 18);
      sViewsWithIds.put(R.id.pb_continue, 19);
      sViewsWithIds.put(R.id.sv_protocol, 20);
      sViewsWithIds.put(R.id.tv_sub_introduce, 21);
      sViewsWithIds.put(R.id.ll_bottom, 22);
      sViewsWithIds.put(R.id.tv_terms_of_uses, 23);
      sViewsWithIds.put(R.id.tv_restore, 24);
      sViewsWithIds.put(R.id.tv_policy, 25);
    } finally {
      BlockTrace.exitMethod(411);
    }
  }

  public SubscribeStyleBDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks the views under root into an Object array of 26 slots, 0 for the root and
    // 1 to 25 from sViewsWithIds.
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
  }

  private SubscribeStyleBDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 0 is the count of observable fields watched. The casts follow the superclass field
    // order, not slot order: slot 13 feeds the third progress bar and slot 22 the first
    // LinearLayout. A view whose type does not match its cast throws ClassCastException here.
    super(bindingComponent, root, 0
        , (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[22]
        , (android.widget.LinearLayout) bindings[14]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.ProgressBar) bindings[8]
        , (android.widget.ProgressBar) bindings[10]
        , (android.widget.ProgressBar) bindings[13]
        , (android.widget.ProgressBar) bindings[19]
        , (com.norsato.pomelo.filters.photo.utils.widget.FixTouchRecyclerView) bindings[5]
        , (androidx.core.widget.NestedScrollView) bindings[20]
        , (com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView) bindings[18]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[15]
        , (com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView) bindings[12]
        , (android.widget.TextView) bindings[25]
        , (android.widget.TextView) bindings[24]
        , (com.norsato.pomelo.filters.photo.ui.share.widget.AutoFitTextView) bindings[21]
        , (android.widget.TextView) bindings[4]
        , (com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView) bindings[7]
        , (com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView) bindings[9]
        , (com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView) bindings[11]
        , (android.widget.TextView) bindings[23]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[17]
        , (com.norsato.pomelo.filters.photo.utils.widget.ZoomRelativeLayout) bindings[2]
    );
    this.rootLayout = (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[0];
    // Clears the view's plain tag once mapping is done; setRootTag then attaches this binding to
    // root.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // The -1 field initializer has already run, because initializers run when super returns, so
    // the 1 set here is what the first rebind sees.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    try {
      BlockTrace.enterMethod(407);
      // Read under the same lock the writers take, so a value set in invalidateAll on another
      // thread is seen here.
      synchronized (this) {
        if (dirtyFlags != 0) {
          return true;
        }
      }
      return false;
    } finally {
      BlockTrace.exitMethod(407);
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    try {
      BlockTrace.enterMethod(408);
      return true;
    } finally {
      BlockTrace.exitMethod(408);
    }
  }

  @Override
  public void invalidateAll() {
    try {
      BlockTrace.enterMethod(406);
      synchronized (this) {
        dirtyFlags = 0x1L;
      }
      requestRebind();
    } finally {
      BlockTrace.exitMethod(406);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    try {
      BlockTrace.enterMethod(409);
      // No observable fields are registered (0 in the super call), so no field change asks for a
      // rebind.
      return false;
    } finally {
      BlockTrace.exitMethod(409);
    }
  }

  // No bound expressions; only clears the dirty flags.
  @Override
  protected void executeBindings() {
    try {
      BlockTrace.enterMethod(410);
      synchronized (this) {
        // Clearing under the lock makes hasPendingBindings report false only after this pass.
        dirtyFlags = 0;
      }
    } finally {
      BlockTrace.exitMethod(410);
    }
  }
}
