/*
 * Binds an image preview fragment layout made of a RatioRelativeLayout root, a background View and
 * a PageRecyclerView. All three views are passed to the base class, so this class keeps no view
 * fields of its own. The constructor clears the base class's rootContainer tag, registers the root
 * and calls invalidateAll. That call sets the dirty flag to 0x1 and requests a rebind, and
 * executeBindings clears the flag without touching any view. BlockTrace enter/exit calls with a
 * shared number wrap the static block and each overridden method.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.nordadex.apm.trace.BlockTrace;

public class ImagePreviewFragmentBindingImpl extends ImagePreviewFragmentBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    static {
        try {
            BlockTrace.enterMethod(363);
            // v_bg is placed in slot 1 and rv_image in slot 2.
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.v_bg, 1);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.rv_image, 2);
        } finally {
            BlockTrace.exitMethod(363);
        }
    }

    public ImagePreviewFragmentBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent,
                           @androidx.annotation.NonNull View root) {
        // The count of 3 covers the root plus the two views with ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ImagePreviewFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 (the root) is passed to the base class too, which is why no local root field
        // exists.
        super(bindingComponent, root, 0
                , (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[0]
                , (com.norsato.pomelo.filters.photo.utils.widget.PageRecyclerView) bindings[2]
                , (android.view.View) bindings[1]
        );
        // rootContainer is a base class field set by the super call above; its tag is cleared
        // before setRootTag runs.
        this.rootContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(359);
            synchronized (this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
            // Reached only when the flag is 0 under the lock.
            return false;
        } finally {
            BlockTrace.exitMethod(359);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        try {
            BlockTrace.enterMethod(360);
            return true;
        } finally {
            BlockTrace.exitMethod(360);
        }
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(358);
            synchronized (this) {
                // Written under the lock, then requestRebind runs outside it.
                mDirtyFlags = 0x1L;
            }
            requestRebind();
        } finally {
            BlockTrace.exitMethod(358);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
        BlockTrace.enterMethod(361);
        return false;
        } finally {
            BlockTrace.exitMethod(361);
        }
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(362);
            synchronized (this) {
                // Resets the flag so that hasPendingBindings returns false until the next
                // invalidateAll.
                mDirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(362);
        }
    }
}
