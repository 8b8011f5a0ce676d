/*
 * Binds an item layout with a RatioRelativeLayout root and two text views found by id. A static
 * table maps each view id to a slot in the array that the data binding library fills from the
 * root, and the constructor hands those views to the superclass. One dirty flag, guarded by the
 * binding's own lock, is set by invalidateAll, cleared by executeBindings and read by
 * hasPendingBindings. No variable or observed field is bound, so a rebind only resets the flag.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.nordadex.apm.trace.BlockTrace;

public class ItemPresetParamsBindingImpl extends ItemPresetParamsBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to a bindings-array slot. Slot 0 is kept for the root, so tv_name lands at 1
     * and tv_alpha at 2.
     */
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        try {
            // The enterMethod call here and the exitMethod call in finally share an id, so the
            // pair closes even if the block throws.
            BlockTrace.enterMethod(393);
            sIncludes = null;
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.tv_name, 1);
            sViewsWithIds.put(R.id.tv_alpha, 2);
        } finally {
            BlockTrace.exitMethod(393);
        }
    }

    /**
     * Starts with all bits set, so the binding counts as pending from the start. invalidateAll
     * later sets it to 1, and executeBindings sets it to 0.
     */
    private long mDirtyFlags = -1L;

    public ItemPresetParamsBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The 3 is the array size: the root at 0 plus the two mapped ids at 1 and 2. It has to
        // grow with every id added to sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemPresetParamsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are chosen by slot index, not by their position in the table: bindings[2]
        // (tv_alpha) is passed before bindings[1] (tv_name).
        super(bindingComponent, root, 0
            , (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // The root's tag is cleared first, then setRootTag links this binding to the root view.
        this.ratioLayout.setTag(null);
        setRootTag(root);
        // Runs last, so every view reference is assigned before a rebind is requested.
        invalidateAll();
    }

    
    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(389);
            synchronized(this) {
                    if (mDirtyFlags != 0) {
                        return true;
                    }
                }
            return false;
        } finally {
            BlockTrace.exitMethod(389);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        try {
            BlockTrace.enterMethod(390);
            // No variables are held: the id and value are ignored, and true comes back for any
            // input.
            return true;
        } finally {
            BlockTrace.exitMethod(390);
        }
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(388);
            synchronized(this) {
                    mDirtyFlags = 1;
                }
            requestRebind();
        } finally {
            BlockTrace.exitMethod(388);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            BlockTrace.enterMethod(391);
        } finally {
            BlockTrace.exitMethod(391);
        }
        // No field is observed, so a change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(392);
            synchronized(this) {
                // Only the flag is reset; no view receives a value, so hasPendingBindings turns
                // false after the first pass.
                mDirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(392);
        }
    }
}
