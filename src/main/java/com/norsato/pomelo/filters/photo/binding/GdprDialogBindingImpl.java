/*
 * Binds a dialog layout whose RatioRelativeLayout root holds sixteen views found by id: image
 * views, text views, frames, a LinearLayout and three RatioRelativeLayouts. Construction maps
 * seventeen slots once, passes slots 1 to 16 to the base class in its parameter order and keeps
 * slot 0 as rootLayout. With no variables or observed fields, dirtyFlags is the only state:
 * invalidateAll sets it and requests a rebind, hasPendingBindings reads it, and executeBindings
 * clears it. The static block runs before any instance exists, so both static fields are filled
 * before the first mapBindings call.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.nordadex.apm.trace.BlockTrace;

public class GdprDialogBindingImpl extends GdprDialogBinding  {

    /**
     * Assigned null in the static block; there are no included layouts.
     */
    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    // View ids mapped to their index in the bindings array
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    @androidx.annotation.NonNull
    private final RatioRelativeLayout rootLayout;
    /**
     * -1 sets every bit, so a new binding reads as pending until executeBindings clears it.
     */
    private long dirtyFlags = -1L;

    static {
        try {
            BlockTrace.enterMethod(716);
            sIncludes = null;
            // Each id gets its own slot from 1 to 16; slot 0 stays for the root.
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.iv_logo, 1);
            sViewsWithIds.put(R.id.tv_title, 2);
            sViewsWithIds.put(R.id.tv_content, 3);
            sViewsWithIds.put(R.id.ll_bottom, 4);
            sViewsWithIds.put(R.id.fl_disagree, 5);
            sViewsWithIds.put(R.id.tv_disagree, 6);
            sViewsWithIds.put(R.id.fl_agree, 7);
            sViewsWithIds.put(R.id.tv_agree, 8);
            sViewsWithIds.put(R.id.rl_eu, 9);
            // rl_eu at 9, rl_in_euro at 10 and rl_not_euro at 13 are the slots the constructor
            // casts to RatioRelativeLayout.
            sViewsWithIds.put(R.id.rl_in_euro, 10);
            sViewsWithIds.put(R.id.iv_in_euro, 11);
            sViewsWithIds.put(R.id.tv_in_euro, 12);
            sViewsWithIds.put(R.id.rl_not_euro, 13);
            sViewsWithIds.put(R.id.iv_not_euro, 14);
            sViewsWithIds.put(R.id.tv_not_euro, 15);
            sViewsWithIds.put(R.id.tv_select_title, 16);
        } finally {
            BlockTrace.exitMethod(716);
        }
    }

    public GdprDialogBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 17 is one more than the highest index, 16, so tv_select_title still has a slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private GdprDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: fl_agree at 7 comes first
        // and tv_title at 2 last, so a changed index in sViewsWithIds must be matched in the cast
        // that reads it.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[4]
            , (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[9]
            , (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[10]
            , (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[2]
            );
        // Slot 0 is the layout's root view.
        this.rootLayout = (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from there.
        setRootTag(root);
        // Last step, after rootLayout and the root tag are set.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(712);
            synchronized (this) {
                if (dirtyFlags != 0) {
                    return true;
                }
            }
            // Only when dirtyFlags is 0; finally still pairs the exit call with either return.
            return false;
        } finally {
            BlockTrace.exitMethod(712);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        try {
            BlockTrace.enterMethod(713);
            // Every id is accepted and nothing is stored.
            return true;
        } finally {
            BlockTrace.exitMethod(713);
        }
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(711);
            synchronized (this) {
                    // 0x1 is the only flag bit used here, so overwriting is enough.
                    dirtyFlags = 0x1L;
            }
            requestRebind();
        } finally {
            BlockTrace.exitMethod(711);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            BlockTrace.enterMethod(714);
            // No fields are observed, so no change marks this binding dirty.
            return false;
        } finally {
            BlockTrace.exitMethod(714);
        }
    }

    // No bound expressions; only clears the dirty flags.
    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(715);
            synchronized (this) {
                // After this, hasPendingBindings returns false until the next invalidateAll.
                dirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(715);
        }
    }
}
