/*
 * Binds a layout of an AlbumRecyclerView and a LinearLayout under a FrameLayout root, with no data
 * variables. The id table maps rv to slot 1 and ll_empty_album to slot 2, and mapBindings fills a
 * three-slot array. The constructor passes slots 2 and 1 to the superclass in that order and keeps
 * slot 0 as mRoot. mDirtyFlags is the only state: invalidateAll sets it to 1 and requests a
 * rebind, executeBindings resets it to 0, and hasPendingBindings returns whether it is nonzero.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.ui.album.AlbumRecyclerView;

public class FragmentAllPhotoBindingImpl extends FragmentAllPhotoBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(638);
            // view id -> index in the bindings array
            sViewsWithIds.put(R.id.rv, 1);
            sViewsWithIds.put(R.id.ll_empty_album, 2);
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(638);
        }
    }

    // views
    @androidx.annotation.NonNull
    private final FrameLayout mRoot;

    private long mDirtyFlags = -1L;

    public FragmentAllPhotoBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Asks for 3 slots: the root at 0 plus the two mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentAllPhotoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[2]
                , (AlbumRecyclerView) bindings[1]
        );
        this.mRoot = (FrameLayout) bindings[0];
        // Clears the root's plain tag before setRootTag attaches this binding to root.
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(634);
            synchronized (this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        } finally {
            // Runs after either return above.
            com.nordadex.apm.trace.BlockTrace.exitMethod(634);
        }
    }

    /**
     * Stores nothing and returns true for any id and value.
     */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(635);
            return true;
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(635);
        }
    }

    @Override
    public void invalidateAll() {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(633);
            synchronized (this) {
                mDirtyFlags = 0x1L;
            }
            // Requests the rebind only after the flag is set and the lock is released.
            requestRebind();
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(633);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(636);
            return false;
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(636);
        }
    }

    @Override
    protected void executeBindings() {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(637);
            // Only clears the flag; no view changes.
            synchronized (this) {
                mDirtyFlags = 0;
            }
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(637);
        }
    }
}
