/*
 * Connects the camera screen's layout to the view fields of ActivityCamera2Binding. The public
 * constructor walks the root view with mapBindings, using the static id-to-index table, and fills
 * a 51-slot array. The private constructor then casts each slot into the superclass fields. No
 * variables or observable fields are bound, so the only binding state is mDirtyFlags, guarded by
 * synchronized(this): invalidateAll sets it, executeBindings clears it, and hasPendingBindings
 * reports whether it is non-zero. Every method body runs between paired BlockTrace.enterMethod and
 * exitMethod calls in try/finally, so the exit call runs on every return path.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.nordadex.apm.trace.BlockTrace;

/**
 * Its only jobs are filling the views declared by ActivityCamera2Binding and tracking a dirty
 * flag, since there are no variables to push into views.
 */
public class ActivityCamera2BindingImpl extends ActivityCamera2Binding  {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Built in the static block before any instance can exist, so it is complete by the time the
     * public constructor hands it to mapBindings.
     */
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;

    public ActivityCamera2BindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The array gets exactly 51 slots, indexes 0 to 50. The count must stay one above the
        // highest index used in sViewsWithIds and in the casts below, because a larger index would
        // fall outside the array. The id table only covers indexes 2 to 50, so slots 0 and 1 are
        // not filled from it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 51, sIncludes, sViewsWithIds));
    }
    /**
     * Instance field initializers, including the all-ones mDirtyFlags, run after the super call
     * returns and before the tag clearing below.
     */
    private ActivityCamera2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments must follow the parameter order of the ActivityCamera2Binding constructor, not
        // index order, and each index must agree with the id table. For example, sb_zoom is put at
        // 46 and bindings[46] is cast to CustomSeekbar here. A mismatched pair either throws
        // ClassCastException at construction or silently stores the wrong view in a field of the
        // same type. The 0 passed as local field count means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (com.norsato.pomelo.filters.photo.ui.camera2.view.AirLevelView) bindings[6]
            , (com.norsato.pomelo.filters.photo.ui.camera2.view.CameraExposeAdjustView) bindings[33]
            , (com.norsato.pomelo.filters.photo.ui.camera2.view.CameraISOSHRAdjustView) bindings[37]
            , (com.norsato.pomelo.filters.photo.ui.camera2.view.CameraISOSHRAdjustView) bindings[40]
            , (com.norsato.pomelo.filters.photo.ui.camera2.view.CameraGridView) bindings[5]
            , (android.widget.ImageView) bindings[17]
            , (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[43]
            , (com.norsato.pomelo.filters.photo.ui.camera2.view.CameraFocusLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[29]
            , (com.norsato.pomelo.filters.photo.ui.camera2.view.CameraOrientationLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[49]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[23]
            , (android.widget.FrameLayout) bindings[44]
            , (android.widget.LinearLayout) bindings[31]
            , (com.norsato.pomelo.filters.photo.ui.camera2.view.CameraOrientationView) bindings[25]
            , (com.norsato.pomelo.filters.photo.ui.camera2.view.CameraOrientationView) bindings[21]
            , (com.norsato.pomelo.filters.photo.ui.camera2.view.CameraOrientationView) bindings[26]
            , (com.norsato.pomelo.filters.photo.utils.widget.CircleImageView) bindings[12]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[24]
            , (com.norsato.pomelo.filters.photo.utils.widget.PressImageView) bindings[47]
            , (com.norsato.pomelo.filters.photo.ui.camera2.view.CameraOrientationView) bindings[19]
            , (android.widget.ImageView) bindings[27]
            , (com.norsato.pomelo.filters.photo.utils.widget.PressImageView) bindings[48]
            , (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[28]
            , (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[16]
            , (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[3]
            , (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[20]
            , (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[0]
            , (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[45]
            , (com.norsato.pomelo.filters.photo.utils.widget.CustomSeekbar) bindings[46]
            , (com.norsato.pomelo.filters.photo.utils.widget.PomeloTextView) bindings[35]
            , (com.norsato.pomelo.filters.photo.utils.widget.PomeloTextView) bindings[30]
            , (com.norsato.pomelo.filters.photo.ui.camera2.view.CameraOrientationTextView) bindings[38]
            , (com.norsato.pomelo.filters.photo.utils.widget.PomeloTextView) bindings[32]
            , (com.norsato.pomelo.filters.photo.ui.camera2.view.CameraOrientationTextView) bindings[13]
            , (com.norsato.pomelo.filters.photo.ui.camera2.view.CameraOrientationTextView) bindings[34]
            , (com.norsato.pomelo.filters.photo.ui.camera2.view.CameraOrientationTextView) bindings[41]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[50]
            , (android.view.View) bindings[42]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[36]
            , (android.view.View) bindings[39]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[7]
            );
        // Clears the tags on these two views once mapping is finished. setRootTag then tags the
        // root with this binding so the binding can be looked up from the view.
        this.frameSecond.setTag(null);
        this.rl916.setTag(null);
        setRootTag(root);
        // Called last, after every field is assigned, so the rebind it requests sees a fully built
        // object. It also replaces the all-ones initial flag value with 1.
        invalidateAll();
    }

    /**
     * Reads the flag under the same lock that invalidateAll and executeBindings write it under. It
     * returns true right after construction or invalidateAll, and false after executeBindings
     * until the next invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(706);
            synchronized(this) {
                    if (mDirtyFlags != 0) {
                        return true;
                    }
                }
            return false;
        } finally {
            BlockTrace.exitMethod(706);
        }
    }

    /**
     * Both arguments are ignored and nothing is stored. The result is true for any variable id.
     */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        try {
            BlockTrace.enterMethod(707);

            return true;
        } finally {
            BlockTrace.exitMethod(707);
        }
    }

    /**
     * The flag is written inside the lock, but requestRebind is called after leaving it, so the
     * lock is not held while the rebind is requested.
     */
    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(705);
            synchronized(this) {
                    mDirtyFlags = 1;
                }
            requestRebind();
        } finally {
            BlockTrace.exitMethod(705);
        }
    }

    /**
     * Returns false for every field id, matching the zero local fields registered in the super
     * call, so no field change can mark the binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            BlockTrace.enterMethod(708);
            return false;
        } finally {
            BlockTrace.exitMethod(708);
        }
    }

    /**
     * No view is written because there are no variables. The only effect is resetting mDirtyFlags
     * to 0, after which hasPendingBindings reports false.
     */
    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(709);
            synchronized(this) {
                mDirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(709);
        }
    }
    // non-zero while a rebind is pending
    private  long mDirtyFlags = 0xffffffffffffffffL;
    static {
        try {
            BlockTrace.enterMethod(710);
            // Null tells mapBindings there are no included layouts to map into the bindings array.
            sIncludes = null;
            // view ids mapped to their index in the bindings array
            sViewsWithIds = new android.util.SparseIntArray();
            // Each put pairs a layout view id with the slot the constructor casts. For example,
            // cgv_camera goes to 5, which becomes the CameraGridView argument.
            sViewsWithIds.put(R.id.fl_camera_container, 2);
            sViewsWithIds.put(R.id.rl_camera_container, 3);
            sViewsWithIds.put(R.id.v_top, 4);
            sViewsWithIds.put(R.id.cgv_camera, 5);
            sViewsWithIds.put(R.id.alv_camera, 6);
            sViewsWithIds.put(R.id.v_top_cover, 7);
            sViewsWithIds.put(R.id.v_bottom_cover, 8);
            sViewsWithIds.put(R.id.fl_focus, 9);
            sViewsWithIds.put(R.id.iv_pull_down, 10);
            sViewsWithIds.put(R.id.fl_pic_thumb, 11);
            sViewsWithIds.put(R.id.iv_pic_thumb, 12);
            sViewsWithIds.put(R.id.tv_timer_tips, 13);
            sViewsWithIds.put(R.id.rl_total_bottom, 14);
            sViewsWithIds.put(R.id.v_bottom_bg, 15);
            sViewsWithIds.put(R.id.rl_bottom, 16);
            sViewsWithIds.put(R.id.civ_take_photo, 17);
            sViewsWithIds.put(R.id.v_anchor, 18);
            sViewsWithIds.put(R.id.iv_switch_camera, 19);
            sViewsWithIds.put(R.id.rl_filter, 20);
            sViewsWithIds.put(R.id.iv_filter, 21);
            sViewsWithIds.put(R.id.v_filter_red, 22);
            sViewsWithIds.put(R.id.fl_setting, 23);
            sViewsWithIds.put(R.id.iv_setting_bg, 24);
            sViewsWithIds.put(R.id.iv_awb_thumb, 25);
            sViewsWithIds.put(R.id.iv_flash_thumb, 26);
            sViewsWithIds.put(R.id.iv_thumb_corner, 27);
            sViewsWithIds.put(R.id.rl_adjust_bar, 28);
            sViewsWithIds.put(R.id.fl_iso, 29);
            sViewsWithIds.put(R.id.tv_iso, 30);
            sViewsWithIds.put(R.id.fl_spd, 31);
            sViewsWithIds.put(R.id.tv_spd, 32);
            sViewsWithIds.put(R.id.cav_expose, 33);
            sViewsWithIds.put(R.id.tv_tips_expose, 34);
            sViewsWithIds.put(R.id.tv_filter_name, 35);
            sViewsWithIds.put(R.id.v_iso_bg, 36);
            sViewsWithIds.put(R.id.cav_iso, 37);
            sViewsWithIds.put(R.id.tv_iso_tips, 38);
            sViewsWithIds.put(R.id.v_spd_bg, 39);
            sViewsWithIds.put(R.id.cav_spd, 40);
            sViewsWithIds.put(R.id.tv_tips_spd, 41);
            sViewsWithIds.put(R.id.v_fg_cover, 42);
            sViewsWithIds.put(R.id.fl_filter_container, 43);
            sViewsWithIds.put(R.id.fl_setting_container, 44);
            sViewsWithIds.put(R.id.rl_zoom, 45);
            sViewsWithIds.put(R.id.sb_zoom, 46);
            sViewsWithIds.put(R.id.iv_switch_back_camera, 47);
            sViewsWithIds.put(R.id.iv_zoom_plus, 48);
            sViewsWithIds.put(R.id.fl_preview_fragment, 49);
            // Index 50 is the highest slot in use, which is why the constructor asks mapBindings
            // for 51 entries.
            sViewsWithIds.put(R.id.v_click_cover, 50);
        } finally {
            // Placed in finally so the exit call still runs if building the table throws.
            BlockTrace.exitMethod(710);
        }
    }
}
