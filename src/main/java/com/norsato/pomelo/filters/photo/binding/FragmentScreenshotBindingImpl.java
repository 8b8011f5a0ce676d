/*
 * Binds a FrameLayout root that holds an AlbumRecyclerView and a LinearLayout, found by id through
 * mapBindings. Construction fills a three-slot array, passes the two child views to the base class
 * and then calls invalidateAll, which sets mDirtyFlags and requests a rebind. executeBindings only
 * resets mDirtyFlags to 0, after which hasPendingBindings returns false until the next
 * invalidateAll.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.ui.album.AlbumRecyclerView;

/**
 * Same shape as FragmentAllPhotoBindingImpl but maps ll_empty instead of ll_empty_album.
 */
public class FragmentScreenshotBindingImpl extends FragmentScreenshotBinding {

    /**
     * No included layouts, so mapBindings receives null here.
     */
    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        try {
            // The enterMethod and exitMethod calls share the id 599 and are paired by finally, so
            // the exit runs even if a put throws.
            com.nordadex.apm.trace.BlockTrace.enterMethod(599);
            // view id -> index in the bindings array
            sViewsWithIds.put(R.id.rv, 1);
            // ll_empty takes slot 2, which the constructor casts to LinearLayout.
            sViewsWithIds.put(R.id.ll_empty, 2);
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(599);
        }
    }

    // views
    @androidx.annotation.NonNull
    private final FrameLayout mRoot;

    /**
     * All bits set at creation, so the binding counts as pending before its first pass.
     */
    private long mDirtyFlags = -1L;

    public FragmentScreenshotBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Size 3 covers the root in slot 0 plus the two mapped ids at 1 and 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentScreenshotBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast by index, so bindings[2] must stay the LinearLayout and bindings[1] the
        // AlbumRecyclerView; the 0 says no local fields are observed.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[2]
                , (AlbumRecyclerView) bindings[1]
        );
        this.mRoot = (FrameLayout) bindings[0];
        this.mRoot.setTag(null);
        // Stores this binding on the root view so it can be found from that view.
        setRootTag(root);
        // Called last, once mRoot is assigned, so the rebind it requests sees a complete binding.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(595);
            synchronized (this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
            // Returned only when mDirtyFlags is 0; finally still runs the exit call after either
            // return.
            return false;
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(595);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(596);
            // Returns true for any variable id and keeps no value.
            return true;
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(596);
        }
    }

    @Override
    public void invalidateAll() {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(594);
            synchronized (this) {
                // Overwrites rather than ORs, since 0x1 is the only flag in use.
                mDirtyFlags = 0x1L;
            }
            requestRebind();
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(594);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(597);
            // No fields are observed, so a field change never schedules a rebind.
            return false;
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(597);
        }
    }

    @Override
    protected void executeBindings() {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(598);
            synchronized (this) {
                // There are no expressions to evaluate, so resetting the flags finishes the pass.
                mDirtyFlags = 0;
            }
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(598);
        }
    }
}
