/*
 * Binds a layout whose root RadioGroup holds six radio buttons, and stores no variables. The
 * static table gives rb_1 to rb_6 slots 1 to 6. The public constructor has
 * ViewDataBinding.mapBindings fill a seven-slot array from the root, and the private constructor
 * passes all seven slots to the parent, with the RadioGroup last. The dirtyFlags field, guarded by
 * the object's lock, marks a pending rebind: invalidateAll sets it to 1 and schedules a rebind,
 * executeBindings clears it, and hasPendingBindings reads it.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class RadioGroupLayoutBindingImpl extends RadioGroupLayoutBinding  {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(686);
            sIncludes = null;
            sViewsWithIds = new SparseIntArray();
            // Slot numbers match the button suffixes, so rb_4 ends up in bindings[4]; slot 0 holds
            // the root group.
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.rb_1, 1);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.rb_2, 2);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.rb_3, 3);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.rb_4, 4);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.rb_5, 5);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.rb_6, 6);
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(686);
        }
    }

    public RadioGroupLayoutBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 7 is root slot 0 plus the six buttons.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RadioGroupLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The buttons go in slot order 1 to 6, and the root RadioGroup from slot 0 is the last
        // argument.
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[1]
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioGroup) bindings[0]
            );
        // radioGroup is inherited from the parent; its plain tag is cleared before setRootTag
        // records this binding on root.
        this.radioGroup.setTag(null);
        setRootTag(root);
        // Replaces the initial all-ones flag with 1.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(682);
            synchronized(this) {
                // Any nonzero value means pending, whether it is the initial all-ones value or the
                // 1 from invalidateAll.
                if (dirtyFlags != 0) {
                    return true;
                }
            }
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(682);
        }


        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(683);
            // Returns true for every id and keeps nothing; the finally still runs exitMethod(683).
            return true;
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(683);
        }

    }

    @Override
    public void invalidateAll() {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(681);
            synchronized(this) {
                    dirtyFlags = 0x1L;
            }
            // Called after the lock is released; it asks the base class to schedule
            // executeBindings.
            requestRebind();
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(681);
        }

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(684);
            // No field is observed, so this always answers false.
            return false;
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(684);
        }

    }

    @Override
    protected void executeBindings() {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(685);
            synchronized(this) {
                // After this clear, hasPendingBindings returns false until invalidateAll runs
                // again.
                this.dirtyFlags = 0;
            }
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(685);
        }

    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
