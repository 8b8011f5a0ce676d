/*
 * Binds a layout with a FrameLayout root that holds image views, a ratio layout, a rounded
 * container, six text views and an auto-fitting text view, and stores no variables. The static
 * initializer fills a table from view id to slot. The public constructor has
 * ViewDataBinding.mapBindings fill a thirteen-slot array with it, and the private constructor
 * passes slots 1 to 12 to the parent and keeps slot 0 as the root frame. The mDirtyFlags field,
 * guarded by the object's lock, marks a pending rebind: invalidateAll sets it to 1 and schedules a
 * rebind, executeBindings sets it to 0, and hasPendingBindings tests it.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.ui.share.widget.AutoFitTextView;
import com.norsato.pomelo.filters.photo.utils.widget.round.RoundLinearLayout;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.nordadex.apm.trace.BlockTrace;

public class PresetShareItemBindingImpl extends PresetShareItemBinding  {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The exitMethod(611) call in finally runs even if building the table throws, so it
        // always follows enterMethod(611).
        try {
            BlockTrace.enterMethod(611);
            sIncludes = null;
            sViewsWithIds = new SparseIntArray();
            // Slot numbers 1 to 12 must each be unique and below the 13 passed to mapBindings;
            // slot 0 is read as the root frame.
            sViewsWithIds.put(R.id.iv_user, 1);
            sViewsWithIds.put(R.id.rfl, 2);
            sViewsWithIds.put(R.id.tv1, 3);
            sViewsWithIds.put(R.id.tv2, 4);
            sViewsWithIds.put(R.id.tv3, 5);
            sViewsWithIds.put(R.id.tv4, 6);
            sViewsWithIds.put(R.id.tv5, 7);
            sViewsWithIds.put(R.id.tv_more, 8);
            sViewsWithIds.put(R.id.iv_qr_code, 9);
            sViewsWithIds.put(R.id.rl_preset_code, 10);
            sViewsWithIds.put(R.id.iv, 11);
            sViewsWithIds.put(R.id.tv_preset_code, 12);
        } finally {
            BlockTrace.exitMethod(611);
        }
    }
    // views
    @androidx.annotation.NonNull
    private final FrameLayout rootFrame;

    public PresetShareItemBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 13 is the root slot plus the twelve ids put in the table above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private PresetShareItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order here is the parent's parameter order: iv (slot 11) and iv_qr_code (slot 9)
        // come before iv_user (slot 1), so each cast has to match the type of the view at its
        // slot.
        super(bindingComponent, root, 0
            , (ImageView) bindings[11]
            , (ImageView) bindings[9]
            , (ImageView) bindings[1]
            , (RatioRelativeLayout) bindings[2]
            , (RoundLinearLayout) bindings[10]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (AutoFitTextView) bindings[12]
            );
        this.rootFrame = (FrameLayout) bindings[0];
        // Clears the plain tag on the root frame; setRootTag then records this binding on root.
        this.rootFrame.setTag(null);
        setRootTag(root);
        // Overwrites the -1 from the field initializer with 1, so the new binding reports pending
        // work until executeBindings runs.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(607);
            synchronized(this) {
                // Any nonzero value counts as pending, so both the initial -1 and the 1 set by
                // invalidateAll read as true.
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        } finally {
            BlockTrace.exitMethod(607);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        try {
            // The try holds only the trace call; true is returned after the finally for every
            // variable id, and nothing is stored.
            BlockTrace.enterMethod(608);
        } finally {
            BlockTrace.exitMethod(608);
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(606);
            synchronized(this) {
                mDirtyFlags = 0x1L;
            }
            // Scheduling happens after the lock is released, and exitMethod(606) still runs if
            // requestRebind throws.
            requestRebind();
        } finally {
            BlockTrace.exitMethod(606);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            BlockTrace.enterMethod(609);
        } finally {
            BlockTrace.exitMethod(609);
        }
        // No fields are observed, so a change is never reported as affecting this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(610);
            synchronized(this) {
                // With no expressions to evaluate, executing only clears the flag.
                mDirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(610);
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;
}
