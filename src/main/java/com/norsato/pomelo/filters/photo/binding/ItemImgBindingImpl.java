/*
 * Binds an image-grid item whose root is a RatioRelativeLayout holding three ImageViews, a
 * RoundTextView and a mask View. The static id table assigns slots 1 to 5, mapBindings fills a
 * six-slot array, and the private constructor hands the child slots to ItemImgBinding in its own
 * argument order while keeping slot 0 as the root. One dirty flag under the instance lock links
 * the methods: invalidateAll sets it and schedules a pass, hasPendingBindings reads it, and
 * executeBindings clears it. No variables or observed fields exist, so views receive no values
 * from a pass.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;

public class ItemImgBindingImpl extends ItemImgBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(752);
            // view id -> index in the bindings array
            sViewsWithIds.put(R.id.iv_img, 1);
            // Five ids fill slots 1 to 5, so the constructor requests 6 slots, with slot 0 left
            // for the root.
            sViewsWithIds.put(R.id.tv_size, 2);
            sViewsWithIds.put(R.id.iv_edited, 3);
            sViewsWithIds.put(R.id.v_mask, 4);
            sViewsWithIds.put(R.id.iv_select, 5);
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(752);
        }
    }

    // views
    @androidx.annotation.NonNull
    private final RatioRelativeLayout mRoot;

    /**
     * Construction ends in invalidateAll, so this starting value of -1 is replaced by 1 before any
     * caller can read it.
     */
    private long mDirtyFlags = -1L;

    public ItemImgBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemImgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes slots in the order 3, 1, 5, 2, 4, not in slot order; slots 1, 3 and
        // 5 are all ImageViews, so a mix-up among them would run but would attach the wrong image.
        super(bindingComponent, root, 0
                , (ImageView) bindings[3]
                , (ImageView) bindings[1]
                , (ImageView) bindings[5]
                , (RoundTextView) bindings[2]
                , (View) bindings[4]
        );
        this.mRoot = (RatioRelativeLayout) bindings[0];
        // Removes the plain tag from the root layout now that mapping is done.
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(748);
            synchronized (this) {
                // The read happens under the lock because a non-volatile long is not guaranteed to
                // be read atomically.
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
            // Returning inside try still lets finally run exitMethod after the value is chosen.
            return false;
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(748);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(749);
            // Reports success for any variable id and drops the value.
            return true;
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(749);
        }
    }

    @Override
    public void invalidateAll() {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(747);
            synchronized (this) {
                mDirtyFlags = 0x1L;
            }
            // Schedules the pass only after the flag is set, so the pass and hasPendingBindings
            // agree that work is due.
            requestRebind();
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(747);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(750);
            // False means the base class sees no field change that needs a rebind.
            return false;
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(750);
        }
    }

    @Override
    protected void executeBindings() {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(751);
            synchronized (this) {
                // A pass does nothing but reset the flag, because no view takes a bound value.
                mDirtyFlags = 0;
            }
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(751);
        }
    }
}
