/*
 * Binds a layout whose root ratio layout holds an image view and two text views, and stores no
 * variables. The static table gives iv_img, tv_effect_name and tv_progress slots 1 to 3.
 * ViewDataBinding.mapBindings fills a four-slot array from the root, and the private constructor
 * passes the root from slot 0 to the parent along with the three views. dirtyFlags, guarded by the
 * object's lock, marks a pending rebind that invalidateAll sets, executeBindings clears and
 * hasPendingBindings reads.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class RevertBindingImpl extends RevertBinding  {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(339);
            sIncludes = null;
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.iv_img, 1);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.tv_effect_name, 2);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.tv_progress, 3);
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(339);
        }
    }

    public RevertBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 4 is root slot 0 plus the three table entries.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RevertBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root from slot 0 is the second argument, between the image view (slot 1) and the two
        // text views (slots 2 and 3).
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // imageContainer is inherited; clearing its tag comes before setRootTag, which records
        // this binding on root.
        this.imageContainer.setTag(null);
        setRootTag(root);
        // Moves the flag from all ones to 1 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(335);
            synchronized(this) {
                if (dirtyFlags != 0) {
                    // The finally runs exitMethod(335) before this true is returned.
                    return true;
                }
            }
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(335);
        }


        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(336);
            // Same result for every variable id; nothing is kept.
            return true;
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(336);
        }

    }

    @Override
    public void invalidateAll() {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(334);
            synchronized(this) {
                    dirtyFlags = 0x1L;
            }
            // Asks the base class to schedule executeBindings once the flag is set.
            requestRebind();
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(334);
        }

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(337);
            // No observable fields are tracked, so this is always false.
            return false;
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(337);
        }

    }

    @Override
    protected void executeBindings() {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(338);
            synchronized(this) {
                // Only the flag is cleared; no view is written.
                this.dirtyFlags = 0;
            }
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(338);
        }

    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
