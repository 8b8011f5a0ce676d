/*
 * Binds a banner-background item whose root is a FrameLayout holding one CircleImageView. The
 * static table maps that image's id to slot 1, mapBindings fills a two-slot array, and the private
 * constructor passes slot 1 to ItemMarketBannerBackgroundBinding while keeping slot 0 as the root.
 * A dirty flag guarded by the instance lock links invalidateAll, hasPendingBindings and
 * executeBindings. No variables or observed fields exist, so a pass only clears the flag.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.CircleImageView;
import com.nordadex.apm.trace.BlockTrace;

public class ItemMarketBannerBackgroundBindingImpl extends ItemMarketBannerBackgroundBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        try {
            BlockTrace.enterMethod(788);
            sViewsWithIds = new SparseIntArray();
            // One id in slot 1 plus the root in slot 0 gives the array size of 2 used below.
            sViewsWithIds.put(R.id.iv, 1);
        } finally {
            BlockTrace.exitMethod(788);
        }
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;


    public ItemMarketBannerBackgroundBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemMarketBannerBackgroundBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CircleImageView) bindings[1]
            );
        // Field initializers run as soon as super returns, so the flag already holds all ones
        // here; invalidateAll below then sets it to 1.
        this.mDirtyFlags = 0xffffffffffffffffL;
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the root FrameLayout's plain tag after mapping, before setRootTag tags the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(784);
            synchronized (this) {
                // Any nonzero value means pending; after construction the value is 1 until a pass
                // runs.
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        } finally {
            BlockTrace.exitMethod(784);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable  Object variable) {
        try {
            BlockTrace.enterMethod(785);
            // Returns true for any id without storing the value.
            return true;
        } finally {
            BlockTrace.exitMethod(785);
        }
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(783);
            synchronized(this) {
                // Setting 1 before requestRebind lets hasPendingBindings report pending work while
                // the pass is still queued.
                mDirtyFlags = 0x1L;
            }
            requestRebind();
        } finally {
            BlockTrace.exitMethod(783);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            BlockTrace.enterMethod(786);
            // No observed fields, so each change notice returns false and triggers no rebind.
            return false;
        } finally {
            BlockTrace.exitMethod(786);
        }
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(787);
            synchronized(this) {
                // The pass only clears the flag, under the lock, so a later hasPendingBindings
                // reads 0.
                mDirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(787);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
