/*
 * Binds a layout whose only view is a root TextView, stores no variables, and tracks one
 * pending-rebind flag. The public constructor has ViewDataBinding.mapBindings fill a one-slot
 * array without any id table, and the private constructor passes that slot to the parent. Under
 * the object's lock, invalidateAll sets mDirtyFlags to 1 and schedules a rebind, executeBindings
 * resets it to 0, and hasPendingBindings tests it.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.nordadex.apm.trace.BlockTrace;

public class PresetTypeItemBindingImpl extends PresetTypeItemBinding  {

    static  {
        try {
            BlockTrace.enterMethod(758);
            // Both tables are null because no child view needs a slot and no layout is included;
            // assigning the finals here is legal before their declaration at the end of the class,
            // since these are assignments, not reads.
            sIncludes = null;
            sViewsWithIds = null;
        } finally {
            BlockTrace.exitMethod(758);
        }

    }


    public PresetTypeItemBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // One slot: only the root at index 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    
    private PresetTypeItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) 
    {
        super(bindingComponent, root, 0,
            (TextView) bindings[0]
            );
        // textView is inherited from the parent; its tag is cleared before setRootTag records this
        // binding on root.
        this.textView.setTag(null);
        setRootTag(root);
        // Replaces the -1 from the field initializer with 1.
        invalidateAll();
    }

    /**
     * Any nonzero value means a rebind is pending; -1 marks every bit until the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;
    
    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(754);
            
            synchronized(this) {
                    if (mDirtyFlags != 0) {
                        return true;
                    }
            }
        } finally {
            BlockTrace.exitMethod(754);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        try {
            BlockTrace.enterMethod(755);
            
        } finally {
            BlockTrace.exitMethod(755);
        }
        // Returned for every id; no variable is stored.
        return true;        
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(753);
            
            synchronized(this) {
                    mDirtyFlags = 0x1L;
            }
            requestRebind();
        } finally {
            BlockTrace.exitMethod(753);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            BlockTrace.enterMethod(756);
            // Never reports a field change as affecting this binding.
            return false;
        } finally {
            BlockTrace.exitMethod(756);
        }
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(757);
            synchronized(this) {
                // Clearing the flag is all executeBindings does; no view is written.
                mDirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(757);
        }
    }

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;

}
