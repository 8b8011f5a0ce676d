/*
 * Binds an image-preview item whose root is a RatioRelativeLayout holding an
 * AspectOrientationLayout and a CircleImageView. The static table maps the two child ids to slots
 * 1 and 2, mapBindings fills a three-slot array, and all three slots, root included, go to
 * ItemImagePreviewBinding. A dirty flag shared by invalidateAll, hasPendingBindings and
 * executeBindings under the instance lock tracks whether a binding pass is due. Since nothing
 * observable is bound, a pass just clears that flag.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.ui.camera2.view.AspectOrientationLayout;
import com.norsato.pomelo.filters.photo.utils.widget.CircleImageView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.nordadex.apm.trace.BlockTrace;

public class ItemImagePreviewBindingImpl extends ItemImagePreviewBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        try {
            BlockTrace.enterMethod(521);

            // The image frame goes to slot 1 and the image to slot 2; slot 0 is kept for the root.
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.fl_image, 1);
            sViewsWithIds.put(R.id.iv_img, 2);
        } finally {
            BlockTrace.exitMethod(521);
        }
    }

    /**
     * Initialised to all bits set, then replaced by 1 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;

    public ItemImagePreviewBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemImagePreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root from slot 0 goes to the superclass with the two children, so this class keeps
        // no root field of its own.
        super(bindingComponent, root, 0
                , (AspectOrientationLayout) bindings[1]
                , (CircleImageView) bindings[2]
                , (RatioRelativeLayout) bindings[0]
        );
        // The superclass field ratioLayout has its plain tag cleared here before setRootTag tags
        // the root view.
        this.ratioLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(517);

            synchronized (this) {
                // Any nonzero value counts as pending, including the all-bits value the field
                // starts with.
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
        } finally {
            BlockTrace.exitMethod(517);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        try {
            BlockTrace.enterMethod(518);
        } finally {
            BlockTrace.exitMethod(518);
        }
        // Every id is accepted and the value is ignored, because the binding has no variables to
        // set.
        return true;
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(516);

            synchronized (this) {
                // Only bit 0 is used, so 0x1 means everything needs a rebind.
                mDirtyFlags = 0x1L;
            }
            requestRebind();
        } finally {
            BlockTrace.exitMethod(516);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            BlockTrace.enterMethod(519);
        } finally {
            BlockTrace.exitMethod(519);
        }
        // No field is observed, so false is returned for every change notice.
        return false;
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(520);

            synchronized (this) {
                // The reset happens under the instance lock, so hasPendingBindings never reads a
                // half-written long.
                mDirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(520);
        }
    }
}
