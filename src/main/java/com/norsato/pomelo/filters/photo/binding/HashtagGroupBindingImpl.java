/*
 * Binds a group row layout: a RelativeLayout root plus one RoundTextView found by id and handed to
 * the base class. Construction maps the views, clears the root's tag, registers the binding on the
 * root and calls invalidateAll. invalidateAll sets dirtyFlags to 0x1 and schedules a rebind.
 * executeBindings resets the flags to 0 without touching any view, and hasPendingBindings reads
 * them under the same lock. The static block and each overridden method are bracketed by
 * BlockTrace enter/exit calls with a shared number.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class HashtagGroupBindingImpl extends HashtagGroupBinding  {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(461);
            sIncludes = null;
            // tv_hashtag_group_name goes to slot 1, because slot 0 is always the root.
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.tv_hashtag_group_name, 1);
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(461);
        }
    }
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout mboundView0;

    public HashtagGroupBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The count of 2 covers the root in slot 0 and the group name view in slot 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private HashtagGroupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields, and slot 1 is cast to the RoundTextView type the base
        // class expects.
        super(bindingComponent, root, 0
            , (com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(457);
            synchronized(this) {
                // Read under the same lock that invalidateAll and executeBindings use to write the
                // flags, so a half-finished update is never seen.
                if (dirtyFlags != 0) {
                    return true;
                }
            }
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(457);
        }


        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(458);
            // Returns true for every variable id and keeps nothing, since no variables are bound
            // here.
            return true;
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(458);
        }

    }

    @Override
    public void invalidateAll() {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(456);
            synchronized(this) {
                    dirtyFlags = 0x1L;
            }
            requestRebind();
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(456);
        }

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(459);
            return false;
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(459);
        }

    }

    @Override
    protected void executeBindings() {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(460);
            synchronized(this) {
                // Clearing the flags is the whole rebind, because no view in this layout takes a
                // bound value.
                this.dirtyFlags = 0;
            }
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(460);
        }

    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
