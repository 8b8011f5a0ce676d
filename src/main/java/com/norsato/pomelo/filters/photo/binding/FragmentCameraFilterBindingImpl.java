/*
 * Binds a layout of two RecyclerViews, two ImageViews, a CustomSeekbar and two
 * RatioRelativeLayouts, one of them the root, with no data variables. Six ids take slots 1 to 6,
 * and mapBindings fills a seven-slot array. The constructor passes every slot, root included, to
 * the superclass and keeps no view field of its own. mDirtyFlags records one pending rebind:
 * invalidateAll sets it to 1, executeBindings clears it, and hasPendingBindings reports it.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.CustomSeekbar;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.nordadex.apm.trace.BlockTrace;

public class FragmentCameraFilterBindingImpl extends FragmentCameraFilterBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        try {
            BlockTrace.enterMethod(357);
            sIncludes = null;
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.rv_filter_tag, 1);
            sViewsWithIds.put(R.id.rv_filter, 2);
            sViewsWithIds.put(R.id.iv_scroll_origin_filter, 3);
            sViewsWithIds.put(R.id.iv_filter_guide, 4);
            sViewsWithIds.put(R.id.rl_seekbar, 5);
            sViewsWithIds.put(R.id.sb_alpha, 6);
        } finally {
            BlockTrace.exitMethod(357);
        }
    }

    /**
     * Holds -1 until the constructor's invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1;

    public FragmentCameraFilterBindingImpl(@androidx.annotation.Nullable final DataBindingComponent bindingComponent, @androidx.annotation.NonNull final View root) {
        // Asks for 7 slots: the root at 0 and the ids at 1 to 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentCameraFilterBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Slot 0 is the root and is cast to RatioRelativeLayout, so the layout's root must be that
        // type; slot 5 (rl_seekbar) is the other RatioRelativeLayout.
        super(bindingComponent, root, 0
                , (ImageView) bindings[4]
                , (ImageView) bindings[3]
                , (RatioRelativeLayout) bindings[0]
                , (RatioRelativeLayout) bindings[5]
                , (RecyclerView) bindings[2]
                , (RecyclerView) bindings[1]
                , (CustomSeekbar) bindings[6]
        );
        // Clears the plain tag on leftLayout, a superclass view field, before setRootTag attaches
        // this binding to root.
        this.leftLayout.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(353);
            // Shares the lock with invalidateAll and executeBindings.
            synchronized (this) {
                if (this.mDirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        } finally {
            BlockTrace.exitMethod(353);
        }
    }

    /**
     * Accepts any id and value and stores nothing.
     */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable final Object variable) {
        try {
            BlockTrace.enterMethod(354);
            return true;
        } finally {
            BlockTrace.exitMethod(354);
        }
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(352);
            synchronized (this) {
                this.mDirtyFlags = 0x1L;
            }
            requestRebind();
        } finally {
            BlockTrace.exitMethod(352);
        }
    }

    /**
     * Returns false, so no field change marks this binding dirty.
     */
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        try {
            BlockTrace.enterMethod(355);
        } finally {
            BlockTrace.exitMethod(355);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(356);
            // Only clears the flag; there is nothing to write into views.
            synchronized (this) {
                this.mDirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(356);
        }
    }
}
