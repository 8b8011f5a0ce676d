/*
 * Gives the superclass typed references to the settings layout: a subscription card with a video
 * view, rows that each pair an icon with text, version and test texts, a view stub and a zoom
 * layout. The static table puts 24 ids in slots 1 to 24, and mapBindings fills a 25-slot array.
 * The constructor casts each slot to its widget type, wraps slot 23's ViewStub in a ViewStubProxy,
 * links that proxy to this binding and schedules the first rebind. executeBindings clears the
 * shared dirty flag and, once the stub has been inflated, runs the stub's binding.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.nordadex.apm.trace.BlockTrace;

public class ActivitySettingBindingImpl extends ActivitySettingBinding {
  @androidx.annotation.Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES;

  @androidx.annotation.Nullable
  private static final SparseIntArray VIEW_IDS;

  // Maps each view id to its index in the bindings array.
  static {
    try {
      BlockTrace.enterMethod(527);
      INCLUDES = null;
      VIEW_IDS = new SparseIntArray();
      // Slots follow the order of the entries, for example rl_restore_purchase at 8 with its icon
      // at 9 and text at 10. vs_test at 23 is the one slot the constructor treats as a stub rather
      // than a plain view.
      VIEW_IDS.put(R.id.rl_content, 1);
      VIEW_IDS.put(R.id.tv_title, 2);
      VIEW_IDS.put(R.id.cv_subscribe, 3);
      VIEW_IDS.put(R.id.cvv_subscribe, 4);
      VIEW_IDS.put(R.id.iv_pomelo, 5);
      VIEW_IDS.put(R.id.tv_pomelo_pro, 6);
      VIEW_IDS.put(R.id.iv_subscribe_format, 7);
      VIEW_IDS.put(R.id.rl_restore_purchase, 8);
      VIEW_IDS.put(R.id.iv_restore_purchase, 9);
      VIEW_IDS.put(R.id.tv_restrore_desc, 10);
      VIEW_IDS.put(R.id.rl_instagram, 11);
      VIEW_IDS.put(R.id.iv_instagram, 12);
      VIEW_IDS.put(R.id.tv_desc, 13);
      VIEW_IDS.put(R.id.rl_rate, 14);
      VIEW_IDS.put(R.id.iv_rate, 15);
      VIEW_IDS.put(R.id.tv_rate_desc, 16);
      VIEW_IDS.put(R.id.rl_contact, 17);
      VIEW_IDS.put(R.id.iv_contact, 18);
      VIEW_IDS.put(R.id.rl_about, 19);
      VIEW_IDS.put(R.id.iv_about, 20);
      VIEW_IDS.put(R.id.tv_version, 21);
      VIEW_IDS.put(R.id.tv_test, 22);
      VIEW_IDS.put(R.id.vs_test, 23);
      VIEW_IDS.put(R.id.zoom_close, 24);
    } finally {
      BlockTrace.exitMethod(527);
    }
  }

  /**
   * -1 keeps hasPendingBindings true from construction until executeBindings first runs.
   */
  private long mDirtyFlags = -1L;
  @androidx.annotation.NonNull
  private final FrameLayout mboundView0;

  public ActivitySettingBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @androidx.annotation.NonNull View root) {
    // 25 is the 24 mapped ids plus the root at slot 0, so the highest slot, zoom_close at 24, must
    // stay below it.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, INCLUDES, VIEW_IDS));
  }
  private ActivitySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each cast must match the view class at that slot, for example slot 19 (rl_about) as
    // RatioRelativeLayout; a mismatch throws ClassCastException here. The ViewStub is wrapped so
    // that, when it inflates, the proxy can create the binding for the inflated layout.
    super(bindingComponent, root, 0
        , (androidx.cardview.widget.CardView) bindings[3]
        , (com.norsato.pomelo.filters.photo.utils.widget.CardVideoView) bindings[4]
        , (android.widget.ImageView) bindings[20]
        , (android.widget.ImageView) bindings[18]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[15]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.ImageView) bindings[7]
        , (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[19]
        , (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[17]
        , (android.widget.LinearLayout) bindings[1]
        , (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[11]
        , (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[14]
        , (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[8]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[22]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[21]
        , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[23])
        , (com.norsato.pomelo.filters.photo.utils.widget.ZoomRelativeLayout) bindings[24]
        );
    // Slot 0 holds the root FrameLayout.
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Linking the stub proxy before any inflation makes this binding the parent of the stub's
    // binding.
    stub.setContainingBinding(this);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    try {
      BlockTrace.enterMethod(523);
      synchronized(this) {
        if (mDirtyFlags != 0) {
          return true;
        }
      }
      // Reached only once executeBindings has reset the flag.
      return false;
    } finally {
      BlockTrace.exitMethod(523);
    }
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
    try {
      BlockTrace.enterMethod(524);
      // Any id gets true, and nothing is kept.
      return true;
    } finally {
      BlockTrace.exitMethod(524);
    }
  }

  @Override
  public void invalidateAll() {
    try {
      BlockTrace.enterMethod(522);
      synchronized(this) {
        // Any nonzero value means pending, and 1 is enough because there is a single dirty state.
        mDirtyFlags = 1;
      }
      requestRebind();
    } finally {
      BlockTrace.exitMethod(522);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    try {
      BlockTrace.enterMethod(525);
      // No fields are observed, so no change is ever handled.
      return false;
    } finally {
      BlockTrace.exitMethod(525);
    }
  }

  @Override
  protected void executeBindings() {
    try {
      BlockTrace.enterMethod(526);
      synchronized(this) {
        // Reset under the same lock that hasPendingBindings reads.
        mDirtyFlags = 0;
      }
      // Null until vs_test is inflated; after that, the inflated layout's binding is updated in
      // the same pass.
      if (stub.getBinding() != null) {
        executeBindingsOn(stub.getBinding());
      }
    } finally {
      BlockTrace.exitMethod(526);
    }
  }
}
