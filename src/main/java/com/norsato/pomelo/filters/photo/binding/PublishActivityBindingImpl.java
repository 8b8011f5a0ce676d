/*
 * Binds a 22-slot layout rooted at a FrameLayout, holding a refresh layout, a scroll view, a video
 * card, edit texts, image views, a list and text views, and stores no variables. The static
 * initializer maps each of 21 view ids to a slot. The public constructor passes that table to
 * ViewDataBinding.mapBindings, and the private constructor hands slots 1 to 21 to the parent and
 * keeps slot 0 as rootLayout. The dirtyFlags field, read and written under the object's lock,
 * marks a pending rebind: invalidateAll sets it to 1 and schedules a rebind, executeBindings
 * clears it, and hasPendingBindings tests it.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.nordadex.apm.trace.BlockTrace;

public class PublishActivityBindingImpl extends PublishActivityBinding {
  @androidx.annotation.Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @androidx.annotation.Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // With no try and finally here, exitMethod(650) runs only if every put completes.
    BlockTrace.enterMethod(650);
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Ids map to slots 1 to 21; each slot must be below the 22 passed to mapBindings.
    sViewsWithIds.put(R.id.refresh, 1);
    sViewsWithIds.put(R.id.sv, 2);
    sViewsWithIds.put(R.id.rl_title, 3);
    sViewsWithIds.put(R.id.cvv, 4);
    sViewsWithIds.put(R.id.tv_title, 5);
    sViewsWithIds.put(R.id.tv_des, 6);
    sViewsWithIds.put(R.id.et_preset_title, 7);
    sViewsWithIds.put(R.id.et_user_name, 8);
    sViewsWithIds.put(R.id.iv_cover, 9);
    sViewsWithIds.put(R.id.tv_choose_cover, 10);
    sViewsWithIds.put(R.id.rv, 11);
    sViewsWithIds.put(R.id.et_preset_description, 12);
    sViewsWithIds.put(R.id.et_scene_description, 13);
    sViewsWithIds.put(R.id.tv_account_platform, 14);
    sViewsWithIds.put(R.id.et_account, 15);
    sViewsWithIds.put(R.id.fl_portait, 16);
    sViewsWithIds.put(R.id.iv_portait, 17);
    sViewsWithIds.put(R.id.tv_choose_portait, 18);
    sViewsWithIds.put(R.id.tv_remove_portait, 19);
    sViewsWithIds.put(R.id.tv_submit, 20);
    sViewsWithIds.put(R.id.zoom_close, 21);
    BlockTrace.exitMethod(650);
  }
  // views
  @androidx.annotation.NonNull
  private final FrameLayout rootLayout;

  /**
   * -1 sets all 64 bits, so the binding counts as pending from the moment the field is
   * initialised.
   */
  private long dirtyFlags = -1L;

  public PublishActivityBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
    // 22 is root slot 0 plus the 21 table entries.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
  }
  private PublishActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments go in the parent's parameter order, not slot order: cvv (slot 4) comes first and
    // et_account (slot 15) second, so each cast must match the view found at its slot.
    super(bindingComponent, root, 0
        , (com.norsato.pomelo.filters.photo.utils.widget.CardVideoView) bindings[4]
        , (android.widget.EditText) bindings[15]
        , (android.widget.EditText) bindings[12]
        , (android.widget.EditText) bindings[7]
        , (android.widget.EditText) bindings[13]
        , (android.widget.EditText) bindings[8]
        , (android.widget.FrameLayout) bindings[16]
        , (com.norsato.pomelo.filters.photo.utils.widget.CircleImageView) bindings[9]
        , (com.norsato.pomelo.filters.photo.utils.widget.CircleImageView) bindings[17]
        , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[1]
        , (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[11]
        , (com.norsato.pomelo.filters.photo.utils.widget.XNestedScrollView) bindings[2]
        , (android.widget.TextView) bindings[14]
        , (com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView) bindings[10]
        , (com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView) bindings[18]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[19]
        , (com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView) bindings[20]
        , (android.widget.ImageView) bindings[5]
        , (com.norsato.pomelo.filters.photo.utils.widget.ZoomRelativeLayout) bindings[21]
        );
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    // Clears the root frame's plain tag before setRootTag records this binding on root.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Runs after dirtyFlags was initialised to -1 and sets it to 1, leaving the binding pending
    // until executeBindings.
    this.invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    BlockTrace.enterMethod(646);
    synchronized(this) {
      if (dirtyFlags != 0) {
        // exitMethod is called by hand before each return, so a new return path needs its own call
        // to keep enter and exit paired.
        BlockTrace.exitMethod(646);
        return true;
      }
    }
    BlockTrace.exitMethod(646);
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
    BlockTrace.enterMethod(647);
    // Accepts every variable id with true and stores nothing.
    BlockTrace.exitMethod(647);
    return true;
  }

  @Override
  public void invalidateAll() {
    try {
      BlockTrace.enterMethod(645);
      synchronized(this) {
          dirtyFlags = 0x1L;
      }
      // requestRebind is called outside the lock, and the finally runs exitMethod(645) even if it
      // throws.
      requestRebind();
    } finally {
      BlockTrace.exitMethod(645);
    }
}

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    BlockTrace.enterMethod(648);
    BlockTrace.exitMethod(648);
    // No fields are observed, so no change is ever reported.
    return false;
  }

  @Override
  protected void executeBindings() {
    BlockTrace.enterMethod(649);
    synchronized(this) {
      // Only the flag is reset; no view is written.
      this.dirtyFlags = 0;
    }
    BlockTrace.exitMethod(649);
  }
}
