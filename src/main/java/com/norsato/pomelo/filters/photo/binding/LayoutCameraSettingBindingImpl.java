/*
 * Binds the camera settings panel: a FrameLayout root with a background view v_bg, a
 * RatioRelativeLayout rl_root, an ImageView iv_bg, two Space views, and option groups named awb,
 * flash, time, level, ratio and grid. Each group is a CameraOrientationLayout with an ImageView
 * and a PomeloTextView, and there is also a FrameLayout, fl_adjust. mapBindings fills a 25-slot
 * array from the id table, and the private constructor hands every slot to the base class as a
 * typed view reference. No variables or fields are bound, so mDirtyFlags is the only state:
 * invalidateAll sets it to 1 and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is nonzero.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.nordadex.apm.trace.BlockTrace;

public class LayoutCameraSettingBindingImpl extends LayoutCameraSettingBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Nonzero means a rebind is pending; -1 covers the span before invalidateAll sets it to 1 at
     * the end of the constructor.
     */
    private long mDirtyFlags = -1L;

    static {
        try {
            BlockTrace.enterMethod(782);
            // Indices 1 through 24 go one per id'd view, grouped as container, icon and label for
            // each option; index 0 stays free for the root.
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.v_bg, 1);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.rl_root, 2);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.iv_bg, 3);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.sp_top, 4);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.sp_bottom, 5);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.fl_awb, 6);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.iv_awb, 7);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.tv_awb, 8);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.fl_flash, 9);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.iv_flash, 10);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.tv_flash, 11);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.fl_time, 12);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.iv_timer, 13);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.tv_timer, 14);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.fl_level, 15);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.iv_air_level, 16);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.tv_air_level, 17);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.fl_ratio, 18);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.iv_ratio, 19);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.tv_ratio, 20);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.fl_grid, 21);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.iv_grid, 22);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.tv_grid, 23);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.fl_adjust, 24);
        } finally {
            BlockTrace.exitMethod(782);
        }
    }


    public LayoutCameraSettingBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                 @androidx.annotation.NonNull View root) {
        // 25 is the root plus the 24 registered ids, so every index the constructor reads, 0
        // through 24, is in range.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private LayoutCameraSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes its views in its own parameter order, so slots appear out of
        // index order: slot 24 (fl_adjust) comes first and slot 0, the root, is seventh. Each cast
        // throws ClassCastException if the inflated view at that slot has a different type.
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[24]
                , (com.norsato.pomelo.filters.photo.ui.camera2.view.CameraOrientationLayout) bindings[6]
                , (com.norsato.pomelo.filters.photo.ui.camera2.view.CameraOrientationLayout) bindings[9]
                , (com.norsato.pomelo.filters.photo.ui.camera2.view.CameraOrientationLayout) bindings[21]
                , (com.norsato.pomelo.filters.photo.ui.camera2.view.CameraOrientationLayout) bindings[15]
                , (com.norsato.pomelo.filters.photo.ui.camera2.view.CameraOrientationLayout) bindings[18]
                , (android.widget.FrameLayout) bindings[0]
                , (com.norsato.pomelo.filters.photo.ui.camera2.view.CameraOrientationLayout) bindings[12]
                , (android.widget.ImageView) bindings[16]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.ImageView) bindings[22]
                , (android.widget.ImageView) bindings[19]
                , (android.widget.ImageView) bindings[13]
                , (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[2]
                , (android.widget.Space) bindings[5]
                , (android.widget.Space) bindings[4]
                , (com.norsato.pomelo.filters.photo.utils.widget.PomeloTextView) bindings[17]
                , (com.norsato.pomelo.filters.photo.utils.widget.PomeloTextView) bindings[8]
                , (com.norsato.pomelo.filters.photo.utils.widget.PomeloTextView) bindings[11]
                , (com.norsato.pomelo.filters.photo.utils.widget.PomeloTextView) bindings[23]
                , (com.norsato.pomelo.filters.photo.utils.widget.PomeloTextView) bindings[20]
                , (com.norsato.pomelo.filters.photo.utils.widget.PomeloTextView) bindings[14]
                , (android.view.View) bindings[1]
        );
        // Clears the tag on secondFrame before setRootTag stores this binding on the root view.
        this.secondFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(778);
            synchronized (this) {
                // Reads under the same lock that invalidateAll and executeBindings use for their
                // writes, so the check sees their latest value.
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        } finally {
            BlockTrace.exitMethod(778);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        try {
            BlockTrace.enterMethod(779);
            // This binding keeps no variable fields, so the object is dropped and true is returned
            // for any id.
            return true;
        } finally {
            BlockTrace.exitMethod(779);
        }
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(777);
            synchronized (this) {
                mDirtyFlags = 0x1L;
            }
            requestRebind();
        } finally {
            BlockTrace.exitMethod(777);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
        // false reports that no observed field changed, so a field notification never triggers a
        // rebind here.
        BlockTrace.enterMethod(780);
        return false;
        } finally {
            BlockTrace.exitMethod(780);
        }
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(781);
            synchronized (this) {
                // Clearing the flag is the whole pass: no view property is set, and
                // hasPendingBindings returns false from here until invalidateAll runs again.
                mDirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(781);
        }
    }
}
