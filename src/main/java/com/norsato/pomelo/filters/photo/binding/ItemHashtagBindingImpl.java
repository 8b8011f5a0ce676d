/*
 * Binds a list-item layout whose root is a FrameLayout holding two EditTexts, a TextView and a
 * plain View. The static id table decides which slot of the mapBindings array each view lands in,
 * and the private constructor casts those slots in the order ItemHashtagBinding takes them. One
 * dirty flag, guarded by the instance lock, is set by invalidateAll during construction, reported
 * by hasPendingBindings and cleared by executeBindings. No variables or observable fields feed
 * that flag, so a binding pass writes nothing into the views.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.nordadex.apm.trace.BlockTrace;

public class ItemHashtagBindingImpl extends ItemHashtagBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 1, so it
     * stays 1 until executeBindings sets it to 0.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final FrameLayout rootLayout;

    static {
        try {
            BlockTrace.enterMethod(369);
            sIncludes = null;
            // Ids take slots 1 to 4 and slot 0 is the root, which is why the public constructor
            // asks mapBindings for 5 slots.
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.et_group_name, 1);
            sViewsWithIds.put(R.id.tv_delete, 2);
            sViewsWithIds.put(R.id.v_line, 3);
            sViewsWithIds.put(R.id.et_sub_tags, 4);
        } finally {
            BlockTrace.exitMethod(369);
        }
    }

    public ItemHashtagBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemHashtagBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments must follow the superclass constructor's order; slots 1 and 4 are both
        // EditTexts, so swapping them would still run but would wire each field to the other view.
        super(bindingComponent, root, 0
                , (EditText) bindings[1]
                , (EditText) bindings[4]
                , (TextView) bindings[2]
                , (View) bindings[3]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(365);
            // The lock keeps reads and writes of the 64-bit flag whole across threads, since plain
            // long access is not atomic in Java.
            synchronized (this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
        } finally {
            BlockTrace.exitMethod(365);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        try {
            BlockTrace.enterMethod(366);
        } finally {
            BlockTrace.exitMethod(366);
        }
        // The binding declares no variables, so the id and value are never read.
        return true;
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(364);
            synchronized (this) {
                mDirtyFlags = 0x1L;
            }
            // The flag is set first, so hasPendingBindings already answers true before the
            // scheduled pass runs.
            requestRebind();
        } finally {
            BlockTrace.exitMethod(364);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            BlockTrace.enterMethod(367);
        } finally {
            BlockTrace.exitMethod(367);
        }
        // Returning false tells the base class that no field change calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(368);
            synchronized (this) {
                // Clearing the flag is the whole pass; afterwards hasPendingBindings answers false
                // until invalidateAll runs again.
                mDirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(368);
        }
    }
}
