/*
 * Binds the more-photos layout. mapBindings fills seven slots: the CoordinatorLayout root at 0,
 * and at 1 to 6 an AppBarLayout, a CollapsingToolbarLayout, the rv_bucket RecyclerView, a plain
 * View, an AlbumRecyclerView and a LinearLayout. The root goes to the FragmentMorePhotoBinding
 * superclass with the other views, and its tag is then cleared through the inherited coordinator
 * field. Construction ends in invalidateAll. After that, the dirty flag, guarded by the instance
 * lock, is set by invalidateAll, cleared by executeBindings and read by hasPendingBindings.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class FragmentMorePhotoBindingImpl extends FragmentMorePhotoBinding  {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(668);
            sIncludes = null;
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.al, 1);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.ctb, 2);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.rv_bucket, 3);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.v_more_album_mask, 4);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.rv, 5);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.ll_empty_album, 6);
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(668);
        }
    }

    public FragmentMorePhotoBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 7 slots: the root plus the six ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentMorePhotoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass: al (1), the root (0), ctb (2), ll_empty_album
        // (6), rv (5), rv_bucket (3), v_more_album_mask (4). A wrong index makes a cast fail or
        // gives a field the wrong view.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (com.norsato.pomelo.filters.photo.ui.album.AlbumRecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.view.View) bindings[4]
            );
        // coordinator was just set by the superclass from slot 0, so this clears the root's own
        // tag.
        this.coordinator.setTag(null);
        // Stores this binding on the root view for later lookup.
        setRootTag(root);
        // Sets the dirty flag last, once every field exists, and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(664);
            synchronized(this) {
                // Any nonzero value means a rebind is owed.
                if (dirtyFlags != 0) {
                    return true;
                }
            }
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(664);
        }


        // Reached only after the lock is released with the flag at 0.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(665);
            // True for any id; nothing is stored or rebound.
            return true;
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(665);
        }

    }

    @Override
    public void invalidateAll() {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(663);
            synchronized(this) {
                    // 0 | 0x1L is simply 1: the declared all-ones value is replaced by bit 0, the
                    // only flag used.
                    dirtyFlags = 0 | 0x1L;
            }
            // Schedules executeBindings once the flag is set, outside the lock.
            requestRebind();
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(663);
        }

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(666);
            // Nothing is observed, so field changes never mark the binding dirty.
            return false;
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(666);
        }

    }

    @Override
    protected void executeBindings() {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(667);
            synchronized(this) {
                // With no variables, clearing the flag is all executeBindings does;
                // hasPendingBindings is then false.
                this.dirtyFlags = 0;
            }
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(667);
        }

    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
