/*
 * Binds a group item whose FrameLayout root holds one RecyclerView, with no variables or
 * expressions. mapBindings finds the list by its id and the constructor gives it to the
 * superclass. A dirty-flag word shared under this object's lock records whether a rebind is still
 * pending.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.R;
import com.nordadex.apm.trace.BlockTrace;

public class ItemMarketVerticalGroupBindingImpl extends ItemMarketVerticalGroupBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    @androidx.annotation.NonNull
    private final FrameLayout rootLayout;

    private long mDirtyFlags = -1L;

    static {
        try {
            BlockTrace.enterMethod(854);
            sIncludes = null;
            sViewsWithIds = new SparseIntArray();
            // The RecyclerView id maps to slot 1; with the root at slot 0, that makes the 2 slots
            // requested below.
            sViewsWithIds.put(R.id.rv, 1);
        } finally {
            BlockTrace.exitMethod(854);
        }
    }


    public ItemMarketVerticalGroupBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemMarketVerticalGroupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[1]
        );
        // Slot 0 holds the root, cast here to FrameLayout; any other root type in the inflated
        // view would throw ClassCastException.
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last, so the rebind is requested only after the views and the root tag are in
        // place.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(850);
            synchronized (this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
        } finally {
            BlockTrace.exitMethod(850);
        }
        return false;
    }



    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        try {
            BlockTrace.enterMethod(851);
        } finally {
            BlockTrace.exitMethod(851);
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(849);
            synchronized (this) {
                mDirtyFlags = 0x1L;
            }
            // requestRebind runs outside the synchronized block, so the lock is not held while the
            // rebind is scheduled.
            requestRebind();
        } finally {
            BlockTrace.exitMethod(849);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            BlockTrace.enterMethod(852);
        } finally {
            BlockTrace.exitMethod(852);
        }
        // No observable fields are registered, so a field change never marks this binding dirty or
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(853);
            synchronized (this) {
                // Clearing to 0 ends the pending state that began in the constructor.
                mDirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(853);
        }
    }
}
