/*
 * Binds a list item layout whose only mapped child is the tv_name TextView, under a FrameLayout
 * root, with no data variables. mapBindings fills a two-slot array from the id table, and the
 * constructor passes slot 1 to the superclass and keeps slot 0 as mRoot. mDirtyFlags tracks one
 * pending rebind that invalidateAll sets, executeBindings clears and hasPendingBindings reports.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.nordadex.apm.trace.BlockTrace;

public class FilterTagItemBindingImpl extends FilterTagItemBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    @androidx.annotation.NonNull
    private final FrameLayout mRoot;
    /**
     * Starts at -1, with all bits set, until the constructor's invalidateAll narrows it to 1;
     * every later read and write holds this object's lock.
     */
    private long mDirtyFlags = -1L;

    static {
        try {
            BlockTrace.enterMethod(872);
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.tv_name, 1);
        } finally {
            BlockTrace.exitMethod(872);
        }
    }

    public FilterTagItemBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent,
                             @androidx.annotation.NonNull View root) {
        // Asks for 2 slots: the root at 0 and tv_name at 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FilterTagItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
        );
        this.mRoot = (android.widget.FrameLayout) bindings[0];
        // Clears the root's plain tag; setRootTag then attaches this binding to the root view.
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(868);
            synchronized (this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        } finally {
            BlockTrace.exitMethod(868);
        }
    }

    /**
     * Stores nothing and returns true for any variable id and value, null included.
     */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        try {
            BlockTrace.enterMethod(869);
            return true;
        } finally {
            BlockTrace.exitMethod(869);
        }
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(867);
            synchronized (this) {
                mDirtyFlags = 0x1L;
            }
            requestRebind();
        } finally {
            BlockTrace.exitMethod(867);
        }
    }

    /**
     * Returns false, so no field change ever marks this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
        BlockTrace.enterMethod(870);
        return false;
        } finally {
            BlockTrace.exitMethod(870);
        }
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(871);
            // Only clears the flag, because there are no variables to write into views;
            // hasPendingBindings then returns false until the next invalidateAll.
            synchronized (this) {
                mDirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(871);
        }
    }
}
