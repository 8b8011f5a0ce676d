/*
 * Binds a package tile: a RatioRelativeLayout root holding two ImageViews and a TextView, with no
 * variables or expressions. mapBindings places the views by the static id table, and the
 * constructor passes them to the superclass. One dirty-flag word under this object's lock marks
 * whether a rebind is pending.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.nordadex.apm.trace.BlockTrace;

public class ItemPackagePlusBindingImpl extends ItemPackagePlusBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        try {
            BlockTrace.enterMethod(509);
            sIncludes = null;
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.iv_thumb, 1);
            sViewsWithIds.put(R.id.iv_lock, 2);
            // Three ids in slots 1 to 3 plus the root give the 4 slots requested below.
            sViewsWithIds.put(R.id.tv_name, 3);
        } finally {
            BlockTrace.exitMethod(509);
        }
    }

    /**
     * Starts at -1 with all bits set, drops to 1 in the constructor's invalidateAll, and falls to
     * 0 after a rebind.
     */
    private long mDirtyFlags = -1;

    @androidx.annotation.NonNull
    private final RatioRelativeLayout mRoot;

    public ItemPackagePlusBindingImpl(@androidx.annotation.Nullable final DataBindingComponent bindingComponent, @androidx.annotation.NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemPackagePlusBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // iv_lock from slot 2 comes before iv_thumb from slot 1, following the superclass
        // parameter order rather than slot order.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (ImageView) bindings[1]
                , (TextView) bindings[3]
        );
        this.mRoot = (RatioRelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        // Called last, so construction ends with one rebind pending, which executeBindings later
        // clears.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(505);
            synchronized (this) {
                if (this.mDirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        } finally {
            BlockTrace.exitMethod(505);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable final Object variable) {
        try {
            BlockTrace.enterMethod(506);
            return true;
        } finally {
            BlockTrace.exitMethod(506);
        }
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(504);
            synchronized (this) {
                this.mDirtyFlags = 0x1L;
            }
            // Requested after the lock is released, so scheduling never runs while this object's
            // monitor is held.
            requestRebind();
        } finally {
            BlockTrace.exitMethod(504);
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        try {
            BlockTrace.enterMethod(507);
        } finally {
            BlockTrace.exitMethod(507);
        }
        // Field changes are ignored because no observable fields are registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(508);
            synchronized (this) {
                this.mDirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(508);
        }
    }
}
