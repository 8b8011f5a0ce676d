/*
 * Binds the image item layout, which has no data variables. The root RelativeLayout sits in slot 0
 * and the photo view in slot 1 of the two-slot array that mapBindings fills, and both go to
 * superclass fields. invalidateAll sets mDirtyFlags and requests a rebind, executeBindings clears
 * it, and hasPendingBindings reads it, each under the instance lock.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.GestureImageView;
import com.nordadex.apm.trace.BlockTrace;

public class VpImageItemBindingImpl extends VpImageItemBinding  {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        try {
            BlockTrace.enterMethod(734);
            sIncludes = null;
            sViewsWithIds = new SparseIntArray();
            // The photo view takes slot 1 because mapBindings puts the root in slot 0.
            sViewsWithIds.put(R.id.iv_photo, 1);
        } finally {
            BlockTrace.exitMethod(734);
        }
    }

    public VpImageItemBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 2 is the slot count: the root plus the one id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private VpImageItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (GestureImageView) bindings[1]
            , (RelativeLayout) bindings[0]
            );
        // layoutRoot is the superclass field filled from slot 0.
        this.layoutRoot.setTag(null);
        setRootTag(root);
        // mDirtyFlags is declared at the end of the class, but its -1 initializer runs when super
        // returns, before this line, so the 1 set here is kept.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(730);
            synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        } finally {
            BlockTrace.exitMethod(730);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        try {
            BlockTrace.enterMethod(731);
        } finally {
            BlockTrace.exitMethod(731);
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(729);
            synchronized(this) {
                mDirtyFlags = 0x1L;
            }
            requestRebind();
        } finally {
            BlockTrace.exitMethod(729);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            BlockTrace.enterMethod(732);
        } finally {
            BlockTrace.exitMethod(732);
        }
        // No observable fields are watched (0 in the super call), so a field change never triggers
        // a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(733);
            synchronized(this) {
                // Cleared under the lock so hasPendingBindings turns false only after this pass.
                mDirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(733);
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;
}
