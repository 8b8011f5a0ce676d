/*
 * Binds a RatioRelativeLayout-rooted layout of a card, a video view, a zoom-close area and two
 * texts to the fields of DialogMakeupGuideBinding, with no variables or expressions. mapBindings
 * fills a six-slot array, the private constructor casts each slot into the superclass fields, and
 * then it clears the root's tag. The dirtyFlags field, read and written under this object's
 * monitor, holds pending state: invalidateAll sets it and requests a rebind, executeBindings
 * clears it, and hasPendingBindings checks it.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.CardVideoView;
import com.norsato.pomelo.filters.photo.utils.widget.ZoomRelativeLayout;
import com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.nordadex.apm.trace.BlockTrace;

public class DialogMakeupGuideBindingImpl extends DialogMakeupGuideBinding {
  @androidx.annotation.Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @androidx.annotation.Nullable
  private static final SparseIntArray viewIdMap;

  static {
    try {
      BlockTrace.enterMethod(746);
      // Slots 1–5 come from these ids, and slot 0 is the root.
      viewIdMap = new SparseIntArray();
      viewIdMap.put(R.id.cv, 1);
      viewIdMap.put(R.id.cvv, 2);
      viewIdMap.put(R.id.zoom_close, 3);
      viewIdMap.put(R.id.tv_tip, 4);
      viewIdMap.put(R.id.tv_try, 5);
    } finally {
      BlockTrace.exitMethod(746);
    }
  }


  /**
   * Starts with every bit set and is assigned after super(...) returns. The constructor's
   * invalidateAll then sets it to 1.
   */
  private long dirtyFlags = -1L;

  @androidx.annotation.NonNull
  private final RatioRelativeLayout rootLayout;

  public DialogMakeupGuideBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @androidx.annotation.NonNull View root) {
    // The 6 is the highest mapped slot (5) plus one.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewIdMap));
  }

  private DialogMakeupGuideBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 3 (zoom_close) comes last, after slots 4 and 5, because the superclass takes its
    // parameters in that order. Each cast must match the type declared in the layout or it throws
    // ClassCastException.
    super(bindingComponent, root, 0, (CardView)bindings[1], (CardVideoView)bindings[2], (TextView)bindings[4], (RoundTextView)bindings[5], (ZoomRelativeLayout)bindings[3]);
    // Slot 0 is always the root produced by mapBindings.
    this.rootLayout = (RatioRelativeLayout)bindings[0];
    this.rootLayout.setTag(null);

    // Records this binding on the root so it can be found from that view.
    setRootTag(root);

    // Sets the flag to 1 and schedules the first rebind.
    invalidateAll();

  }

  @Override
  public boolean hasPendingBindings() {
    try {
      BlockTrace.enterMethod(742);
      synchronized(this) {
        // The return inside the lock still passes through the finally trace call.
        if (dirtyFlags != 0) {
          return true;
        }
      }
    } finally {
      BlockTrace.exitMethod(742);
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
    try {
      BlockTrace.enterMethod(743);
    } finally {
      BlockTrace.exitMethod(743);
    }
    // Returns true for every variable id without storing the value.
    return true;
  }

  @Override
  public void invalidateAll() {
    try {
      BlockTrace.enterMethod(741);
      synchronized(this) {
        dirtyFlags = 0x1L;
      }
      // Runs outside the synchronized block, so the monitor is free while the rebind is requested.
      requestRebind();
    } finally {
      BlockTrace.exitMethod(741);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    try {
      BlockTrace.enterMethod(744);
    } finally {
      BlockTrace.exitMethod(744);
    }
    // Nothing is observed, so a change never schedules a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    try {
      BlockTrace.enterMethod(745);
      synchronized(this) {
        // No expressions to evaluate, so the rebind only clears the flag.
        this.dirtyFlags = 0;
      }
    } finally {
      BlockTrace.exitMethod(745);
    }
  }
}
