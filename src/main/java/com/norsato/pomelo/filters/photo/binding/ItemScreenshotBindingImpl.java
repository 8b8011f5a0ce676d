/*
 * Binds an item layout with a RelativeLayout root, a CardView, three image views and a plain View,
 * all found by id. The constructor fills a six-slot array from the root, passes the five children
 * to the superclass and keeps the root in its own field. A dirty flag guarded by the binding's
 * lock ties the methods together: invalidateAll sets it to 1, executeBindings sets it to 0, and
 * hasPendingBindings tests it. No variable or field is bound.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.nordadex.apm.trace.BlockTrace;

public class ItemScreenshotBindingImpl extends ItemScreenshotBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * View id to slot: cv 1, iv_img 2, iv_edited 3, v_mask 4, iv_select 5. Slot 0 is the root.
     */
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    @androidx.annotation.NonNull
    private final RelativeLayout rootLayout;

    /**
     * -1L has all bits set and is nonzero, so the binding reads as pending before its first
     * invalidate.
     */
    private long mDirtyFlags = -1L;

    static {
        try {
            // The exitMethod in finally uses the same id, so this entry always gets its matching
            // exit.
            BlockTrace.enterMethod(449);
            sIncludes = null;
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.cv, 1);
            sViewsWithIds.put(R.id.iv_img, 2);
            sViewsWithIds.put(R.id.iv_edited, 3);
            sViewsWithIds.put(R.id.v_mask, 4);
            sViewsWithIds.put(R.id.iv_select, 5);
        } finally {
            BlockTrace.exitMethod(449);
        }
    }


    public ItemScreenshotBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // A size of 6 covers the root plus the five ids above. A new id needs both a put and a
        // larger count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemScreenshotBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments go in this order: cv (1), iv_edited (3), iv_img (2), iv_select (5), v_mask
        // (4). v_mask is cast only to View, so any view type works for that id.
        super(bindingComponent, root, 0, (CardView) bindings[1], (ImageView) bindings[3], (ImageView) bindings[2], (ImageView) bindings[5], (View) bindings[4]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root's tag is cleared, then setRootTag registers this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs once every reference is assigned, so any rebind it triggers sees a complete
        // binding.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(445);
            synchronized (this) {
                // -1 before the first invalidate and 1 afterwards are both nonzero, so both report
                // true.
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
        } finally {
            BlockTrace.exitMethod(445);
        }
        // Reached only when the flag was 0. By this point finally has already called exitMethod.
        return false;
    }



    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        try {
            BlockTrace.enterMethod(446);
        } finally {
            BlockTrace.exitMethod(446);
        }
        // Any variable id gives true, and the value is dropped.
        return true;
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(444);
            synchronized (this) {
                mDirtyFlags = 0x1L;
            }
            // Called outside the synchronized block, so the lock is not held while the rebind is
            // scheduled.
            requestRebind();
        } finally {
            BlockTrace.exitMethod(444);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            BlockTrace.enterMethod(447);
        } finally {
            BlockTrace.exitMethod(447);
        }
        // Reports no change for any field, so no rebind is triggered.
        return false;
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(448);
            synchronized (this) {
                // The whole rebind only resets the flag; no view gets a value.
                mDirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(448);
        }
    }
}
