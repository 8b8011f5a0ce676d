/*
 * Gives the superclass typed references to a layout with a back image and four rows, each made of
 * a container and a mark image. The constructor has mapBindings fill a 10-slot array from the id
 * table, casts slots 1 to 9, and keeps slot 0 as the root LinearLayout. invalidateAll then
 * schedules the first rebind. There are no variables or observable fields, so executeBindings only
 * clears the dirty flag that hasPendingBindings reads under the same lock.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.nordadex.apm.trace.BlockTrace;

public class ActivityResolutionBindingImpl extends ActivityResolutionBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @androidx.annotation.Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        try {
            BlockTrace.enterMethod(327);
            includes = null;
            // Each row's container and mark take adjacent slots, for example ll_hd at 2 and
            // iv_hd_mark at 3. The constructor passes the odd slots 1, 3, 5, 7 and 9 as ImageViews
            // before the even slots 2, 4, 6 and 8 as LinearLayouts.
            viewsWithIds = new SparseIntArray();
            viewsWithIds.put(R.id.iv_back, 1);
            viewsWithIds.put(R.id.ll_hd, 2);
            viewsWithIds.put(R.id.iv_hd_mark, 3);
            viewsWithIds.put(R.id.ll_high, 4);
            viewsWithIds.put(R.id.iv_high_mark, 5);
            viewsWithIds.put(R.id.ll_medium, 6);
            viewsWithIds.put(R.id.iv_medium_mark, 7);
            viewsWithIds.put(R.id.ll_standard, 8);
            viewsWithIds.put(R.id.iv_standard_mark, 9);
        } finally {
            BlockTrace.exitMethod(327);
        }
    }

    @androidx.annotation.NonNull
    private final LinearLayout rootLayout;
    /**
     * -1 marks everything dirty until the constructor's invalidateAll narrows it to 1.
     */
    private long dirtyFlags = -1;

    public ActivityResolutionBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                @androidx.annotation.NonNull View root) {
        // 10 is the nine mapped ids plus the root at slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewsWithIds));
    }

    private ActivityResolutionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[1], (ImageView) bindings[3], (ImageView) bindings[5],
                (ImageView) bindings[7], (ImageView) bindings[9], (LinearLayout) bindings[2],
                (LinearLayout) bindings[4], (LinearLayout) bindings[6], (LinearLayout) bindings[8]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root view's plain tag; setRootTag then attaches this binding to the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(323);
            synchronized (this) {
                if (dirtyFlags != 0) {
                    return true;
                }
            }
            // Reached only when a finished executeBindings has reset the flag to 0.
            return false;
        } finally {
            BlockTrace.exitMethod(323);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        try {
            BlockTrace.enterMethod(324);
            // Every id gets true, though nothing is kept.
            return true;
        } finally {
            BlockTrace.exitMethod(324);
        }
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(322);
            synchronized (this) {
                dirtyFlags = 0x1L;
            }
            requestRebind();
        } finally {
            BlockTrace.exitMethod(322);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            BlockTrace.enterMethod(325);
            // No fields are observed, so there is never a change to react to.
            return false;
        } finally {
            BlockTrace.exitMethod(325);
        }
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(326);
            synchronized (this) {
                // Nothing is bound, so clearing the flag is the whole update. hasPendingBindings
                // then returns false until invalidateAll runs again.
                this.dirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(326);
        }
    }
}
