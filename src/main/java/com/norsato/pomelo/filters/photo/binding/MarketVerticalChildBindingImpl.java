/*
 * Binds a layout whose root LinearLayout holds an image view and three text views, and stores no
 * variables. The static table gives each child view id a slot. The public constructor has
 * ViewDataBinding.mapBindings fill a five-slot array from the root, and the private constructor
 * passes slots 1 to 4 to the parent and keeps slot 0. A single long flag, read and written under
 * the object's lock, marks a pending rebind: invalidateAll sets it and schedules a rebind,
 * hasPendingBindings reads it, and executeBindings clears it.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class MarketVerticalChildBindingImpl extends MarketVerticalChildBinding  {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(674);
            sIncludes = null;
            // Slot 0 is not in the table; the private constructor reads it as the root
            // LinearLayout, so the numbers here start at 1 and must stay below the count of 5
            // passed to mapBindings.
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.iv, 1);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.tv_name, 2);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.tv_pro_badge, 3);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.tv_description, 4);
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(674);
        }
    }
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;

    public MarketVerticalChildBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 5 is the slot count: slot 0 plus the four ids in the table, so tv_pro_badge, for
        // example, lands in bindings[3].
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MarketVerticalChildBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: bindings[4]
        // (tv_description) comes before bindings[2] (tv_name), so changing the table means
        // matching each cast to the view at its slot.
        super(bindingComponent, root, 0
            , (com.norsato.pomelo.filters.photo.utils.widget.CircleImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the plain tag on the slot-0 view before setRootTag records this binding on root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set the flag to all ones and replaces it with 1, so
        // a new binding reports pending work until its first executeBindings.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(670);
            // The lock pairs this read with the writes that invalidateAll and executeBindings make
            // under the same lock.
            synchronized(this) {
                if (dirtyFlags != 0) {
                    // Returning inside the try still runs the finally, so exitMethod(670) follows
                    // on both paths.
                    return true;
                }
            }
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(670);
        }


        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(671);
            // Stores nothing and returns true for every variable id.
            return true;
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(671);
        }

    }

    @Override
    public void invalidateAll() {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(669);
            synchronized(this) {
                    dirtyFlags = 0x1L;
            }
            // Called after the lock is released; it asks the base class to schedule
            // executeBindings, which clears the flag.
            requestRebind();
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(669);
        }

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(672);
            // No fields are observed, so a change is never reported as affecting this binding.
            return false;
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(672);
        }

    }

    @Override
    protected void executeBindings() {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(673);
            synchronized(this) {
                // Resetting the flag to 0 is the only work done, after which hasPendingBindings
                // returns false.
                this.dirtyFlags = 0;
            }
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(673);
        }

    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
