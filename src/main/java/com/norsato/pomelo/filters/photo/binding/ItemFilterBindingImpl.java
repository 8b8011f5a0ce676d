/*
 * Binds a filter item: the root RatioRelativeLayout plus a thumbnail background, a circular
 * thumbnail, a stroked name label and a loading ProgressBar. The views are read from a five-slot
 * mapBindings array, with the root kept here and the rest passed to the base class. invalidateAll
 * sets mDirtyFlags to 1 and requests a rebind. executeBindings clears the flag without updating
 * views, and hasPendingBindings reads it under the same lock. BlockTrace enter/exit calls tagged
 * with a shared number wrap the static block and each overridden method.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.CircleImageView;
import com.norsato.pomelo.filters.photo.utils.widget.StrokeTextView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.nordadex.apm.trace.BlockTrace;

public class ItemFilterBindingImpl extends ItemFilterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final RatioRelativeLayout mRoot;
    /**
     * Has no initializer; the constructor gives it -1L before invalidateAll narrows it to 1.
     */
    private long mDirtyFlags;

    static {
        try {
            BlockTrace.enterMethod(485);
            sIncludes = null;
            sViewsWithIds = new SparseIntArray();
            // Slots after the root: iv_thumb_bg 1, iv_thumb 2, tv_name 3, pb_loading 4.
            sViewsWithIds.put(R.id.iv_thumb_bg, 1);
            sViewsWithIds.put(R.id.iv_thumb, 2);
            sViewsWithIds.put(R.id.tv_name, 3);
            sViewsWithIds.put(R.id.pb_loading, 4);
        } finally {
            BlockTrace.exitMethod(485);
        }
    }

    public ItemFilterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 5 is the root plus the four views with ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base parameter order: slot 2 is the CircleImageView thumbnail, slot
        // 1 the background ImageView, slot 4 the ProgressBar and slot 3 the StrokeTextView.
        super(bindingComponent, root, 0, (CircleImageView) bindings[2], (ImageView) bindings[1], (ProgressBar) bindings[4], (StrokeTextView) bindings[3]);
        this.mDirtyFlags = -1L;
        this.mRoot = (RatioRelativeLayout) bindings[0];
        // Clears the root's tag before setRootTag ties this binding to the root.
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(481);
            synchronized (this) {
                if (this.mDirtyFlags != 0) {
                    return true;
                }
                // Leaving synchronized by return releases the lock, and finally still records the
                // trace exit.
                return false;
            }
        } finally {
            BlockTrace.exitMethod(481);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        try {
            BlockTrace.enterMethod(482);
            // Returns true for any variable id without storing it.
            return true;
        } finally {
            BlockTrace.exitMethod(482);
        }
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(480);
            synchronized (this) {
                // Set under the lock, so a concurrent hasPendingBindings sees either the old value
                // or 1.
                this.mDirtyFlags = 1L;
            }
            requestRebind();
        } finally {
            BlockTrace.exitMethod(480);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            BlockTrace.enterMethod(483);
            return false;
        } finally {
            BlockTrace.exitMethod(483);
        }
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(484);
            synchronized (this) {
                // Clearing the flag is the whole rebind, because no view takes a bound value.
                this.mDirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(484);
        }
    }
}
