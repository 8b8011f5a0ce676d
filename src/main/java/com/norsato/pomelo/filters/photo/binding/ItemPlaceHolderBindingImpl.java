/*
 * Binds a placeholder whose only view is its FrameLayout root, with no child ids, variables or
 * expressions. The constructor maps just the root and hands it to the superclass. A dirty flag is
 * set by invalidateAll, cleared by executeBindings and read by hasPendingBindings, all under this
 * object's lock.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.nordadex.apm.trace.BlockTrace;

public class ItemPlaceHolderBindingImpl extends ItemPlaceHolderBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @androidx.annotation.Nullable
    private static final SparseIntArray viewsWithIds;
    private long dirtyFlags = -1;

    static {
        try {
            BlockTrace.begin(381);
            includes = null;
            // A null id table means mapBindings records no children; only the root lands in the
            // single slot requested below.
            viewsWithIds = null;
        } finally {
            BlockTrace.end(381);
        }
    }

    public ItemPlaceHolderBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, includes, viewsWithIds));
    }

    private ItemPlaceHolderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
                , (FrameLayout) bindings[0]
        );
        // rootFrame is an inherited field; clearing its tag before setRootTag keeps the clear from
        // erasing the binding stored on the root.
        this.rootFrame.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.begin(377);
            synchronized (this) {
                if (dirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        } finally {
            BlockTrace.end(377);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        try {
            BlockTrace.begin(378);
            // Every id is accepted and its value ignored.
            return true;
        } finally {
            BlockTrace.end(378);
        }
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.begin(376);
            synchronized (this) {
                // 0b1 is the single bit, value 1, that marks the binding as pending.
                dirtyFlags = 0b1;
            }
            requestRebind();
        } finally {
            BlockTrace.end(376);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            BlockTrace.begin(379);
            // No fields are watched, so changes never trigger a rebind.
            return false;
        } finally {
            BlockTrace.end(379);
        }
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.begin(380);
            synchronized (this) {
                this.dirtyFlags = 0;
            }
        } finally {
            BlockTrace.end(380);
        }
    }
}
