/*
 * Binds the select dialog layout, which has a single mapped view, the SelectWheelView in slot 1,
 * handed to the parent binding. The root FrameLayout from slot 0 is kept in mRoot. mDirtyFlags is
 * the only state and is changed under this object's lock: invalidateAll sets 1 and requests a
 * rebind, and executeBindings clears it without updating any view.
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
import com.norsato.pomelo.filters.photo.utils.decoration.SelectWheelView;
import com.nordadex.apm.trace.BlockTrace;

public class DialogSelectBindingImpl extends DialogSelectBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout mRoot;
    /**
     * It has no initializer, so it is 0 while the parent constructor runs, until the constructor
     * body sets it to -1.
     */
    private long mDirtyFlags;

    static {
        try {
            BlockTrace.enterMethod(848);
            sIncludes = null;
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.swv, 1);
        } finally {
            BlockTrace.exitMethod(848);
        }
    }

    public DialogSelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 2 is the root in slot 0 plus R.id.swv in slot 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private DialogSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (SelectWheelView) bindings[1]);
        // -1 has all bits set, which marks the binding pending right away; invalidateAll then
        // narrows it to 1.
        this.mDirtyFlags = -1L;
        this.mRoot = (FrameLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(844);
            synchronized (this) {
                // Both answers return inside the lock, so the read and the result come from the
                // same guarded moment.
                if (this.mDirtyFlags != 0) {
                    return true;
                }
                return false;
            }
        } finally {
            BlockTrace.exitMethod(844);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        try {
            BlockTrace.enterMethod(845);
            return true;
        } finally {
            BlockTrace.exitMethod(845);
        }
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(843);
            synchronized (this) {
                this.mDirtyFlags = 1L;
            }
            requestRebind();
        } finally {
            BlockTrace.exitMethod(843);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            BlockTrace.enterMethod(846);
            // False for every field, so no field change triggers a rebind.
            return false;
        } finally {
            BlockTrace.exitMethod(846);
        }
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(847);
            synchronized (this) {
                // After this, hasPendingBindings is false until invalidateAll sets 1 again.
                this.mDirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(847);
        }
    }
}
