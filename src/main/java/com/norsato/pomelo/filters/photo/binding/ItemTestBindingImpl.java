/*
 * Binds an item layout whose LinearLayout root holds one id'd TextView, with no variables and no
 * observed fields. Construction maps the views into a two-slot array, gives slot 1 to the base
 * class, keeps slot 0 as mboundView0, and calls invalidateAll to set the dirty flag and request a
 * rebind. hasPendingBindings reads that flag under the instance lock, and executeBindings clears
 * it under the same lock without touching any view.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.nordadex.apm.trace.BlockTrace;

public class ItemTestBindingImpl extends ItemTestBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        try {
            BlockTrace.enterMethod(533);
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.tv_name, 1);
        } finally {
            BlockTrace.exitMethod(533);
        }
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;


    public ItemTestBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 is the root and index 1 is R.id.tv_name, matching the table built in
        // the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemTestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        // The field initializer has already stored this same all-ones value; invalidateAll, called
        // below, then replaces it with 1.
        this.mDirtyFlags = 0xffffffffffffffffL;
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(529);
            // The same lock guards every write to mDirtyFlags, so this 64-bit read sees a
            // complete, current value.
            synchronized (this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        } finally {
            BlockTrace.exitMethod(529);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable  Object variable) {
        try {
            BlockTrace.enterMethod(530);
            return true;
        } finally {
            BlockTrace.exitMethod(530);
        }
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(528);
            synchronized(this) {
                // Narrows the flag to bit 0, the only bit this binding sets after construction.
                mDirtyFlags = 0x1L;
            }
            requestRebind();
        } finally {
            BlockTrace.exitMethod(528);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            BlockTrace.enterMethod(531);
            return false;
        } finally {
            BlockTrace.exitMethod(531);
        }
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(532);
            synchronized(this) {
                // Clearing the flag is the whole pass; hasPendingBindings returns false from here
                // until invalidateAll runs again.
                mDirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(532);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
