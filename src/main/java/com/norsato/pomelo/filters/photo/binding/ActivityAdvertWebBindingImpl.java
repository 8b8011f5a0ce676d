/*
 * Binds the advert web screen's root, a web view and a title bar found by id. There are no
 * variables or expressions, so binding only tracks whether a pass is pending.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.nordadex.apm.trace.BlockTrace;

public class ActivityAdvertWebBindingImpl extends ActivityAdvertWebBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        try {
            BlockTrace.enterMethod(740);
            sIncludes = null;
            sViewsWithIds = new SparseIntArray();
            // Each number is a slot in the array that mapBindings returns. Slot 0 is the root, so
            // the two ids take slots 1 and 2, and the array size passed below is 3.
            sViewsWithIds.put(R.id.advert_web, 1);
            sViewsWithIds.put(R.id.title, 2);
        } finally {
            BlockTrace.exitMethod(740);
        }
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ActivityAdvertWebBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityAdvertWebBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] and bindings[2] are cast to the types of the views with those ids. A layout
        // change that moves or retypes a view has to update the slot table and these casts
        // together.
        super(bindingComponent, root, 0
            , (com.norsato.pomelo.filters.photo.ui.share.InteriorWebView) bindings[1]
            , (com.norsato.pomelo.filters.photo.utils.widget.title.XTitleBar) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag after mapBindings has read it in the call above; setRootTag then
        // links the root view back to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    
    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(736);
            synchronized(this) {
                    // The flag starts at -1, and the constructor's invalidateAll sets it to 1, so
                    // a new binding reports pending until executeBindings stores 0.
                    if (mDirtyFlags != 0) {
                        return true;
                    }
                }
            return false;
        } finally {
            BlockTrace.exitMethod(736);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        try {
            BlockTrace.enterMethod(737);
            // Returns true for any variable id and ignores the value; nothing is stored.
            return true;
        } finally {
            BlockTrace.exitMethod(737);
        }
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(735);
            synchronized(this) {
                    // The lock guards the long, since long writes aren't atomic across threads
                    // without volatile or a lock. requestRebind runs outside the lock.
                    mDirtyFlags = 1;
                }
            requestRebind();
        } finally {
            BlockTrace.exitMethod(735);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            BlockTrace.enterMethod(738);
        } finally {
            BlockTrace.exitMethod(738);
        }
        // The try/finally closes right after enterMethod, so exitMethod has already run when this
        // false is returned. False means no observed field change marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(739);
            synchronized(this) {
                // No views take values from expressions here, so the pass only clears the flag.
                mDirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(739);
        }
    }
}
