/*
 * Gives the superclass typed references to a layout holding a title bar, an album list and an
 * empty-album container. mapBindings fills a 4-slot array from the root using the id table. The
 * constructor casts slots 3, 2 and 1 in that order, keeps slot 0 as the RelativeLayout root, and
 * calls invalidateAll to schedule the first pass. The dirty flag is the only state, guarded by the
 * object's lock in hasPendingBindings, invalidateAll and executeBindings.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.ui.album.AlbumRecyclerView;
import com.norsato.pomelo.filters.photo.utils.widget.title.XTitleBar;
import com.nordadex.apm.trace.BlockTrace;

public class ActivitySelectPhotoBindingImpl extends ActivitySelectPhotoBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        try {
            BlockTrace.enterMethod(593);
            sIncludes = null;
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.title, 1);
            sViewsWithIds.put(R.id.rv, 2);
            // Three ids take slots 1 to 3; slot 0 is reserved for the root.
            sViewsWithIds.put(R.id.ll_empty_album, 3);
        } finally {
            BlockTrace.exitMethod(593);
        }
    }

    /**
     * Starts with all bits set, and the constructor's invalidateAll replaces that with 1.
     */
    private long mDirtyFlags = -1;

    @androidx.annotation.NonNull
    private final RelativeLayout mRoot;

    public ActivitySelectPhotoBindingImpl(@androidx.annotation.Nullable final DataBindingComponent bindingComponent, @androidx.annotation.NonNull final View root) {
        // 4 is the three mapped ids plus the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivitySelectPhotoBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Arguments go in reverse slot order: ll_empty_album (3) first, title (1) last.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[3]
                , (AlbumRecyclerView) bindings[2]
                , (XTitleBar) bindings[1]
        );
        this.mRoot = (RelativeLayout) bindings[0];
        // Clears the root's plain tag before setRootTag attaches this binding to it.
        this.mRoot.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(589);
            synchronized (this) {
                if (this.mDirtyFlags != 0) {
                    return true;
                }
            }
            // Reached only after executeBindings has reset the flag to 0.
            return false;
        } finally {
            BlockTrace.exitMethod(589);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable final Object variable) {
        try {
            BlockTrace.enterMethod(590);
            // Any id gets true, though nothing is stored.
            return true;
        } finally {
            BlockTrace.exitMethod(590);
        }
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(588);
            synchronized (this) {
                this.mDirtyFlags = 0x1L;
            }
            requestRebind();
        } finally {
            BlockTrace.exitMethod(588);
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        try {
            BlockTrace.enterMethod(591);
        } finally {
            BlockTrace.exitMethod(591);
        }
        // The return comes after the try/finally, so exitMethod has already run when false is
        // returned.
        return false;
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(592);
            synchronized (this) {
                // There are no bindings to run; this only marks the pass done.
                this.mDirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(592);
        }
    }
}
