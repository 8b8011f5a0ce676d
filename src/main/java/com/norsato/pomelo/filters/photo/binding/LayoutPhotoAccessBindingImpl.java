/*
 * Binds the photo-access layout, a RatioRelativeLayout root with one id'd FrameLayout, fl_grant,
 * and no variables or observed fields. The public constructor maps the views into a two-slot
 * array; the private one gives slot 1 to the base class, keeps slot 0 as rootLayout, tags the root
 * and calls invalidateAll. The dirty flag then drives the cycle: invalidateAll sets it to 1 and
 * requests a rebind, executeBindings clears it, and hasPendingBindings reports whether it is
 * nonzero.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.nordadex.apm.trace.BlockTrace;

public class LayoutPhotoAccessBindingImpl extends LayoutPhotoAccessBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    @NonNull
    private final RatioRelativeLayout rootLayout;

    static {
        try {
            BlockTrace.enterMethod(623);
            sIncludes = null;
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.fl_grant, 1);
        } finally {
            BlockTrace.exitMethod(623);
        }
    }

    public LayoutPhotoAccessBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots cover the root at index 0 and fl_grant at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private LayoutPhotoAccessBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[1]
        );
        this.rootLayout = (RatioRelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(619);
            // Both paths call exitMethod: the early true return passes through finally, and the
            // false return comes after it.
            synchronized (this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
        } finally {
            BlockTrace.exitMethod(619);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        try {
            BlockTrace.enterMethod(620);
        } finally {
            BlockTrace.exitMethod(620);
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(618);
            synchronized (this) {
                mDirtyFlags = 0x1L;
            }
            requestRebind();
        } finally {
            BlockTrace.exitMethod(618);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            // The trace is closed before false is returned, meaning no observed field change calls
            // for a rebind.
            BlockTrace.enterMethod(621);
        } finally {
            BlockTrace.exitMethod(621);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(622);
            synchronized (this) {
                // Only the flag is reset; no view is updated during the pass.
                mDirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(622);
        }
    }
}
