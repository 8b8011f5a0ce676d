/*
 * Binds an album entry: a RelativeLayout root with three CircleImageViews and a RoundTextView
 * label, with no variables or expressions. The id table, filled once in the static block, tells
 * mapBindings where to place each view. The constructor passes the views to the superclass. The
 * dirty-flag word, guarded by this object's lock, is set by invalidateAll and cleared by
 * executeBindings.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.CircleImageView;
import com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView;

public class ItemMoreAlbumBindingImpl extends ItemMoreAlbumBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(455);
            // view id -> index in the bindings array
            sViewsWithIds.put(R.id.iv_3, 1);
            sViewsWithIds.put(R.id.iv_2, 2);
            sViewsWithIds.put(R.id.iv_1, 3);
            sViewsWithIds.put(R.id.tv_album_name, 4);
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(455);
        }
    }

    // views
    @androidx.annotation.NonNull
    private final RelativeLayout mRoot;

    private long mDirtyFlags = -1L;

    public ItemMoreAlbumBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Requests 5 slots: the root at 0 and the four mapped ids at 1 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemMoreAlbumBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots run in reverse of the image numbering: iv_1 sits in slot 3 but is the first
        // argument, and iv_3 in slot 1 is the third. Slot numbers and parameter order must be kept
        // in step.
        super(bindingComponent, root, 0
                , (CircleImageView) bindings[3]
                , (CircleImageView) bindings[2]
                , (CircleImageView) bindings[1]
                , (RoundTextView) bindings[4]
        );
        this.mRoot = (RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(451);
            synchronized (this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(451);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(452);
            // Returning inside try still runs the finally, so the exit trace is recorded after the
            // return value is fixed.
            return true;
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(452);
        }
    }

    @Override
    public void invalidateAll() {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(450);
            synchronized (this) {
                mDirtyFlags = 0x1L;
            }
            requestRebind();
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(450);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(453);
            // No fields are observed, so no change ever asks for a rebind.
            return false;
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(453);
        }
    }

    @Override
    protected void executeBindings() {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(454);
            synchronized (this) {
                // With nothing to bind, a rebind only resets the flag to 0.
                mDirtyFlags = 0;
            }
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(454);
        }
    }
}
