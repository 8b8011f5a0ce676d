/*
 * Binds a layout whose root view is itself a RecyclerView and has no bound expressions, so the
 * binding only maps that one view and tracks a dirty flag word. The constructor maps the
 * hierarchy, hands the RecyclerView to the superclass, tags the root and calls invalidateAll,
 * which marks the flags dirty and requests a rebind. executeBindings then just clears the flags,
 * and hasPendingBindings reports whether that has happened yet.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordadex.apm.trace.BlockTrace;

public class LayoutRvBindingImpl extends LayoutRvBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Starts with every bit set, so hasPendingBindings returns true before the first
     * executeBindings; invalidateAll narrows it to 0x1 and executeBindings clears it to 0.
     */
    private long mDirtyFlags = -1L;

    static {
        try {
            BlockTrace.enterMethod(515);
            sIncludes = null;
            sViewsWithIds = null;
        } finally {
            BlockTrace.exitMethod(515);
        }
    }


    public LayoutRvBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Passing 1 asks mapBindings for a one-slot array; with both tables null, only the root
        // view fills bindings[0].
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private LayoutRvBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[0]
        );
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(511);
            synchronized (this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
        } finally {
            BlockTrace.exitMethod(511);
        }
        return false;
    }



    /**
     * Returns true for any variable id and ignores the value; the try block is empty, so the trace
     * enter and exit calls run back to back.
     */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        try {
            BlockTrace.enterMethod(512);
        } finally {
            BlockTrace.exitMethod(512);
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(510);
            synchronized (this) {
                mDirtyFlags = 0x1L;
            }
            requestRebind();
        } finally {
            BlockTrace.exitMethod(510);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            BlockTrace.enterMethod(513);
        } finally {
            BlockTrace.exitMethod(513);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(514);
            synchronized (this) {
                mDirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(514);
        }
    }
}
