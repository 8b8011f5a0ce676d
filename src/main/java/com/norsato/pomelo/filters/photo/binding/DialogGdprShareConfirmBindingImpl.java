/*
 * Connects a FrameLayout-rooted layout holding four TextViews to the fields of
 * DialogGdprShareConfirmBinding, with no variables or expressions. The public constructor builds a
 * five-slot view array through mapBindings, and the private constructor casts the slots into the
 * superclass fields. A dirtyFlags long guarded by this object's monitor records pending work:
 * invalidateAll sets it and requests a rebind, executeBindings clears it, and hasPendingBindings
 * reads it.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.nordadex.apm.trace.BlockTrace;

public class DialogGdprShareConfirmBindingImpl extends DialogGdprShareConfirmBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
static {
    try {
        BlockTrace.enterMethod(309);
        // There are no included layouts.
        sIncludes = null;
        // The four ids take slots 1–4. Slot 0 stays free for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_tip, 1);
        sViewsWithIds.put(R.id.tv_privacy, 2);
        sViewsWithIds.put(R.id.tv_service, 3);
        sViewsWithIds.put(R.id.tv_confirm, 4);
    } finally {
        BlockTrace.exitMethod(309);
    }
}
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public DialogGdprShareConfirmBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is called unqualified because it is inherited from ViewDataBinding. The 5 is
        // slot 4 plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogGdprShareConfirmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in reverse-ish order, 4, 2, 3, 1 (tv_confirm, tv_privacy,
        // tv_service, tv_tip). All four are TextViews, so a misordering would not fail a cast; it
        // would silently bind the wrong field.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Slot 0 is the root and must be a FrameLayout or the cast throws.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the root's binding tag once mapping is done.
        this.rootLayout.setTag(null);
            setRootTag(root);
            // Takes the flag from all-bits-set to 1 and schedules the first executeBindings.
            invalidateAll();
    }
    @Override
    public void invalidateAll() {
    try {
        BlockTrace.enterMethod(304);
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // The rebind is requested after the synchronized block ends.
        requestRebind();
    } finally {
        BlockTrace.exitMethod(304);
    }
    }

    @Override
    public boolean hasPendingBindings() {
    try {
        BlockTrace.enterMethod(305);
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when the flag reads 0, which is after executeBindings has run.
        return false;
    } finally {
        BlockTrace.exitMethod(305);
    }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
    try {
        BlockTrace.enterMethod(306);
            // True for any id, and no value is retained.
            return true;
    } finally {
        BlockTrace.exitMethod(306);
    }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    try {
        BlockTrace.enterMethod(307);
        // No observed fields, so this never marks the binding dirty.
        return false;
    } finally {
        BlockTrace.exitMethod(307);
    }
    }
    @Override
    protected void executeBindings() {
    try {
        BlockTrace.enterMethod(308);
        synchronized(this) {
            // No expressions exist, so clearing the flag completes the rebind.
            this.dirtyFlags = 0;
        }
    } finally {
        BlockTrace.exitMethod(308);
    }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
