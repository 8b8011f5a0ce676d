/*
 * Binds a market network-error item whose layout is a single FrameLayout with no child ids and no
 * bound expressions. mapBindings returns only the root in slot 0, and the superclass gets no view
 * arguments. The rest of the class moves a dirty flag word from 0x1 on invalidateAll to 0 on
 * executeBindings, which hasPendingBindings tests.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.nordadex.apm.trace.BlockTrace;

public class MarketNetworkErrorItemBindingImpl extends MarketNetworkErrorItemBinding  {

    static  {
        try {
            BlockTrace.enterMethod(497);
            // Both tables stay null: nothing is included and no child view has an id to map.
            sIncludes = null;
            sViewsWithIds = null;
        } finally {
            BlockTrace.exitMethod(497);
        }

    }


    public MarketNetworkErrorItemBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // One slot is enough because only the root view is collected.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    
    private MarketNetworkErrorItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) 
    {
        // The superclass takes no view arguments, so the root is kept in this class's own field
        // instead.
        super(bindingComponent, root, 0);
        mRootFrame =  (FrameLayout) bindings[0];
        mRootFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private long mDirtyFlags = -1L;
    
    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(493);
            
            synchronized(this) {
                    if (mDirtyFlags != 0) {
                        return true;
                    }
            }
        } finally {
            BlockTrace.exitMethod(493);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        try {
            BlockTrace.enterMethod(494);
            
        } finally {
            BlockTrace.exitMethod(494);
        }
        return true;        
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(492);
            
            synchronized(this) {
                    mDirtyFlags = 0x1L;
            }
            requestRebind();
        } finally {
            BlockTrace.exitMethod(492);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            BlockTrace.enterMethod(495);
            return false;
        } finally {
            BlockTrace.exitMethod(495);
        }
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(496);
            synchronized(this) {
                // Resets the flags so hasPendingBindings returns false until invalidateAll sets
                // them again.
                mDirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(496);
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
