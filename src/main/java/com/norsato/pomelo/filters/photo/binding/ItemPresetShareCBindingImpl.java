/*
 * Binds an item layout with a FrameLayout root and six child views found by id. The constructor
 * maps views from the root into a seven-slot array, gives the children to the superclass and keeps
 * the root in mRoot. A dirty flag under the binding's lock links the methods: invalidateAll sets
 * it, executeBindings clears it, and hasPendingBindings reports whether it is nonzero. Variables
 * and field changes are ignored, so rebinding changes no view.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.nordadex.apm.trace.BlockTrace;

public class ItemPresetShareCBindingImpl extends ItemPresetShareCBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view id to slot: iv_user 1, iv_mask 2, iv_qr_code 3, rl_preset_code 4, tv_preset_code
     * 5, tv_preset_name 6.
     */
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    @androidx.annotation.NonNull
    private final FrameLayout mRoot;
    /**
     * This field is declared above the static block, but it is still set on each construction,
     * right after super returns and before the rest of the constructor body runs.
     */
    private long mDirtyFlags = -1L;

    static {
        try {
            // The enterMethod id is matched by the exitMethod in finally, so the pair closes
            // whether or not the block completes.
            BlockTrace.enterMethod(617);
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.iv_user, 1);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.iv_mask, 2);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.iv_qr_code, 3);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.rl_preset_code, 4);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.tv_preset_code, 5);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.tv_preset_name, 6);
        } finally {
            BlockTrace.exitMethod(617);
        }
    }


    public ItemPresetShareCBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent,
                               @androidx.annotation.NonNull View root) {
        // The array needs 7 slots: the root at 0 plus six mapped ids. Adding an id without raising
        // the count leaves its slot out of range.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemPresetShareCBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments go in this order: iv_mask (2), iv_qr_code (3), iv_user (1), rl_preset_code
        // (4), tv_preset_code (5), tv_preset_name (6). Each cast has to match the type of the view
        // carrying that id.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[1]
                , (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[4]
                , (com.norsato.pomelo.filters.photo.ui.share.widget.AutoFitTextView) bindings[5]
                , (android.widget.TextView) bindings[6]
        );
        this.mRoot = (android.widget.FrameLayout) bindings[0];
        // The root's tag is cleared, then setRootTag attaches this binding to the root view.
        this.mRoot.setTag(null);
        setRootTag(root);
        // The first invalidate happens only after mRoot is set, so a rebind never finds a missing
        // root reference.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(613);
            synchronized (this) {
                // The flag is -1 before the first invalidate and 1 afterwards; both count as
                // pending until executeBindings stores 0.
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        } finally {
            BlockTrace.exitMethod(613);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        try {
            BlockTrace.enterMethod(614);
            // Any id is accepted and its value dropped.
            return true;
        } finally {
            BlockTrace.exitMethod(614);
        }
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(612);
            synchronized (this) {
                mDirtyFlags = 0x1L;
            }
            // The lock is released before requestRebind, so scheduling happens outside it.
            requestRebind();
        } finally {
            BlockTrace.exitMethod(612);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
        BlockTrace.enterMethod(615);
        // The false is returned from inside try, and finally still calls exitMethod before the
        // method leaves.
        return false;
        } finally {
            BlockTrace.exitMethod(615);
        }
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(616);
            synchronized (this) {
                // Resets the flag and sets nothing on the views, so the layout shows whatever
                // state it was inflated with.
                mDirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(616);
        }
    }
}
