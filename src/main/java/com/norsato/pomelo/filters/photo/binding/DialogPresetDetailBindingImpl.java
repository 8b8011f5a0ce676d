/*
 * Binds the preset detail dialog layout to typed view fields without binding any data. A static
 * table gives seven view ids the slots 1 to 7, mapBindings fills an eight-slot array from the root
 * view, and the private constructor casts each slot into the parent binding's view fields. The
 * only state is mDirtyFlags, guarded by this object's monitor: invalidateAll sets it to 1 and
 * requests a rebind, executeBindings resets it to 0, and hasPendingBindings reports whether it is
 * nonzero. Each method body sits between a BlockTrace enter and exit, with the exit in a finally
 * block.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.ui.share.InteriorWebView;
import com.norsato.pomelo.filters.photo.utils.widget.ZoomRelativeLayout;
import com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView;
import com.nordadex.apm.trace.BlockTrace;

public class DialogPresetDetailBindingImpl extends DialogPresetDetailBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        try {
            BlockTrace.enterMethod(842);
            sIncludes = null;
            // Each id's number is the slot the constructor reads back. For example,
            // R.id.zoom_close is stored as 6, so bindings[6] becomes the first ZoomRelativeLayout
            // argument.
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.wv, 1);
            sViewsWithIds.put(R.id.ll_bottom, 2);
            sViewsWithIds.put(R.id.tv_try, 3);
            sViewsWithIds.put(R.id.zoom_favorite, 4);
            sViewsWithIds.put(R.id.iv_favorite, 5);
            sViewsWithIds.put(R.id.zoom_close, 6);
            sViewsWithIds.put(R.id.zoom_share, 7);
        } finally {
            BlockTrace.exitMethod(842);
        }
    }

    private long mDirtyFlags = -1;

    public DialogPresetDetailBindingImpl(@androidx.annotation.Nullable final DataBindingComponent bindingComponent, @androidx.annotation.NonNull final View root) {
        // The size 8 covers slot 0, which no id in sViewsWithIds claims and which the constructor
        // casts to the root FrameLayout, plus slots 1 to 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private DialogPresetDetailBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The view arguments follow the parent constructor's order, not slot order: slots 0, 5, 2,
        // 3, 1, 6, 4, 7.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[0]
                , (ImageView) bindings[5]
                , (LinearLayout) bindings[2]
                , (RoundTextView) bindings[3]
                , (InteriorWebView) bindings[1]
                , (ZoomRelativeLayout) bindings[6]
                , (ZoomRelativeLayout) bindings[4]
                , (ZoomRelativeLayout) bindings[7]
        );
        // frameLayout is the FrameLayout from slot 0. Its tag is cleared once it is mapped.
        this.frameLayout.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(838);
            synchronized (this) {
                // This takes the same lock as invalidateAll and executeBindings. Any nonzero value
                // means a rebind is due, including the starting -1, where every bit is set.
                if (this.mDirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        } finally {
            BlockTrace.exitMethod(838);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable final Object variable) {
        try {
            BlockTrace.enterMethod(839);
            // Returns true for every variable id and ignores the value; nothing is stored and no
            // flag is raised.
            return true;
        } finally {
            BlockTrace.exitMethod(839);
        }
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(837);
            synchronized (this) {
                this.mDirtyFlags = 0x1L;
            }
            requestRebind();
        } finally {
            BlockTrace.exitMethod(837);
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        try {
            BlockTrace.enterMethod(840);
        } finally {
            BlockTrace.exitMethod(840);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(841);
            synchronized (this) {
                // Clearing to 0 is the whole rebind, since no view is written. hasPendingBindings
                // then stays false until the next invalidateAll.
                this.mDirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(841);
        }
    }
}
