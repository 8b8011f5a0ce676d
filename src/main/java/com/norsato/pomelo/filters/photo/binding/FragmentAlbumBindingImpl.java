/*
 * Binds a layout of a NoScrollViewPager, an XSegmentButtonGroup, four ImageViews, three
 * RelativeLayouts, two TextViews, a ZoomRelativeLayout and a FrameLayout under a
 * RatioRelativeLayout root, with no data variables. Twelve ids take slots 2 to 13, and slot 1 is
 * absent from the table. mapBindings fills a fourteen-slot array that the constructor casts and
 * passes to the superclass. mDirtyFlags holds one pending-rebind bit that invalidateAll sets,
 * executeBindings clears and hasPendingBindings reads.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.NoScrollViewPager;
import com.norsato.pomelo.filters.photo.utils.widget.XSegmentButtonGroup;
import com.norsato.pomelo.filters.photo.utils.widget.ZoomRelativeLayout;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.nordadex.apm.trace.BlockTrace;

public class FragmentAlbumBindingImpl extends FragmentAlbumBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        try {
            BlockTrace.enterMethod(417);

            sViewsWithIds = new SparseIntArray();
            // Ids start at slot 2 because slot 1, the FrameLayout, is not in this table;
            // mapBindings fills that slot from the view's binding tag instead.
            sViewsWithIds.put(R.id.vp, 2);
            sViewsWithIds.put(R.id.sbg_album, 3);
            sViewsWithIds.put(R.id.iv_multi_select, 4);
            sViewsWithIds.put(R.id.rl_multi_select_head, 5);
            sViewsWithIds.put(R.id.tv_multi_select_title, 6);
            sViewsWithIds.put(R.id.tv_cancel_multi_select, 7);
            sViewsWithIds.put(R.id.rl_mask, 8);
            sViewsWithIds.put(R.id.z_scroll_2_top, 9);
            sViewsWithIds.put(R.id.iv_scroll_2_top, 10);
            sViewsWithIds.put(R.id.rl_multi_select_bottom, 11);
            sViewsWithIds.put(R.id.iv_delete, 12);
            sViewsWithIds.put(R.id.iv_more, 13);
        } finally {
            BlockTrace.exitMethod(417);
        }
    }

    // views
    @androidx.annotation.NonNull
    private final RatioRelativeLayout mRoot;
    /**
     * -1 marks every bit dirty until the constructor's invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1;

    public FragmentAlbumBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Asks for 14 slots: the root at 0, the tagged view at 1, and the ids at 2 to 13.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private FragmentAlbumBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order: slot 1 first, then the ImageViews 12,
        // 13, 4 and 10, the RelativeLayouts 8, 11 and 5, and so on. A view of a different type in
        // the layout makes its cast throw.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[1]
                , (ImageView) bindings[12]
                , (ImageView) bindings[13]
                , (ImageView) bindings[4]
                , (ImageView) bindings[10]
                , (RelativeLayout) bindings[8]
                , (RelativeLayout) bindings[11]
                , (RelativeLayout) bindings[5]
                , (XSegmentButtonGroup) bindings[3]
                , (TextView) bindings[7]
                , (TextView) bindings[6]
                , (NoScrollViewPager) bindings[2]
                , (ZoomRelativeLayout) bindings[9]
        );
        // Clears the plain tag on frameLayout, since slot 1 was located through a view tag that
        // mapBindings has already read.
        this.frameLayout.setTag(null);
        this.mRoot = (RatioRelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(413);

            // Uses the same lock as invalidateAll and executeBindings, so the flag read here is
            // current.
            synchronized (this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
        } finally {
            BlockTrace.exitMethod(413);
        }
        return false;
    }

    /**
     * Accepts any id and value, null included, and stores nothing.
     */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        try {
            BlockTrace.enterMethod(414);
        } finally {
            BlockTrace.exitMethod(414);
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(412);

            synchronized (this) {
                mDirtyFlags = 0x1L;
            }
            requestRebind();
        } finally {
            BlockTrace.exitMethod(412);
        }
    }

    /**
     * Returns false, so no observed field change marks this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            BlockTrace.enterMethod(415);
        } finally {
            BlockTrace.exitMethod(415);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(416);

            // Only resets the flag; no view is updated.
            synchronized (this) {
                mDirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(416);
        }
    }
}
