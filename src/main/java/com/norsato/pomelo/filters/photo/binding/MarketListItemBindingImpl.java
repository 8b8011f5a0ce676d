/*
 * Binds a market list item: a LinearLayout root with a name label, a description label and a
 * FixTouchRecyclerView. The static table maps those three ids to slots 1 to 3 of the array that
 * mapBindings fills. The constructor passes them to the superclass in its own order, tags the root
 * and calls invalidateAll. With no bound expressions, executeBindings only resets the dirty flag
 * word that hasPendingBindings reads.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.nordadex.apm.trace.BlockTrace;

public class MarketListItemBindingImpl extends MarketListItemBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    @androidx.annotation.NonNull
    private final LinearLayout mRoot;
    /**
     * All bits stay set until invalidateAll narrows the word to 0x1 and executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    static {
        try {
            BlockTrace.enterMethod(794);
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.tv_name, 1);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.tv_description, 2);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.rv, 3);
        } finally {
            BlockTrace.exitMethod(794);
        }
    }


    public MarketListItemBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent,
                              @androidx.annotation.NonNull View root) {
        // Four slots: the root in slot 0 plus tv_name, tv_description and rv.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MarketListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments run from slot 3 down to slot 1: the recycler view first, then the description,
        // then the name label.
        super(bindingComponent, root, 0
                , (com.norsato.pomelo.filters.photo.utils.widget.FixTouchRecyclerView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        this.mRoot = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared once the array is filled. setRootTag then stores this binding
        // on the root so it can be found from the view.
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(790);
            synchronized (this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        } finally {
            BlockTrace.exitMethod(790);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        try {
            BlockTrace.enterMethod(791);
            return true;
        } finally {
            BlockTrace.exitMethod(791);
        }
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(789);
            synchronized (this) {
                mDirtyFlags = 0x1L;
            }
            requestRebind();
        } finally {
            BlockTrace.exitMethod(789);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
        BlockTrace.enterMethod(792);
        return false;
        } finally {
            BlockTrace.exitMethod(792);
        }
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(793);
            synchronized (this) {
                mDirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(793);
        }
    }
}
