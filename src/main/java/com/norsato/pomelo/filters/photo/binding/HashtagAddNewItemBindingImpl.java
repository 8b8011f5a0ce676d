/*
 * Binds a layout whose only mapped view is its root FrameLayout. The public constructor asks
 * mapBindings for a one-slot array, and the private constructor takes the root from slot 0 and
 * then calls invalidateAll. invalidateAll marks the binding dirty and schedules a rebind.
 * executeBindings later clears the flag without writing to any view, and hasPendingBindings
 * reports whether that has happened yet. The static block and each overridden method wrap their
 * body in a BlockTrace enter/exit pair that shares one number, with the exit in a finally block.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.nordadex.apm.trace.BlockTrace;

public class HashtagAddNewItemBindingImpl extends HashtagAddNewItemBinding  {

    static  {
        try {
            BlockTrace.enterMethod(345);
            sIncludes = null;
            sViewsWithIds = null;
        } finally {
            BlockTrace.exitMethod(345);
        }

    }


    public HashtagAddNewItemBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The count of 1 sizes the bindings array for the root alone, so bindings[0] is the only
        // entry.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    
    private HashtagAddNewItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) 
    {
        // The 0 declares no observed fields, which is why onFieldChange has nothing to react to.
        super(bindingComponent, root, 0);
        mRootFrame =  (FrameLayout) bindings[0];
        mRootFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Starts with all bits set (-1L); invalidateAll narrows it to 0x1 and executeBindings to 0, so
     * any nonzero value means a rebind is still pending.
     */
    private long mDirtyFlags = -1L;
    
    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(341);
            
            synchronized(this) {
                    if (mDirtyFlags != 0) {
                        return true;
                    }
            }
        } finally {
            BlockTrace.exitMethod(341);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        try {
            BlockTrace.enterMethod(342);
            
        } finally {
            BlockTrace.exitMethod(342);
        }
        // Accepts any variable id without storing it, because this layout binds no variables.
        return true;        
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(340);
            
            synchronized(this) {
                    mDirtyFlags = 0x1L;
            }
            requestRebind();
        } finally {
            BlockTrace.exitMethod(340);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            BlockTrace.enterMethod(343);
            return false;
        } finally {
            BlockTrace.exitMethod(343);
        }
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(344);
            synchronized(this) {
                mDirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(344);
        }
    }

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @androidx.annotation.NonNull
    private final FrameLayout mRootFrame;

}
