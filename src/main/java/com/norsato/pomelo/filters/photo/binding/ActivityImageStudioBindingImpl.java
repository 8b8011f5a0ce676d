/*
 * Binds the image studio screen's root and 26 more views, which mapBindings collects into a
 * 27-slot array handed to the superclass constructor. There are no variables. invalidateAll marks
 * the binding dirty and asks for a rebind, executeBindings clears the flag, and hasPendingBindings
 * reports whether it is set. Each overridden method pairs BlockTrace.enterMethod with exitMethod
 * using the same number, with the exit in a finally so early returns still reach it.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.nordadex.apm.trace.BlockTrace;

public class ActivityImageStudioBindingImpl extends ActivityImageStudioBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    @androidx.annotation.NonNull
    private final RatioRelativeLayout mRoot;
    private long mDirtyFlags = -1L;

    static {
        try {
            BlockTrace.enterMethod(273);
            // Slots run from 2 to 26. Slot 1 has no id entry, so mapBindings can fill it only from
            // that view's own binding tag.
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.iv_back, 2);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.iv_more, 3);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.iv_delete, 4);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.ll_undo_redo, 5);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.iv_undo, 6);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.iv_redo, 7);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.fl_vp_container, 8);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.glsv_img, 9);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.v_cover, 10);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.ivp_photo, 11);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.iv_transition, 12);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.ll_preset_tips, 13);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.tv_add_preset, 14);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.ll_sub_fragment_container, 15);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.ll_tools, 16);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.fl_tool_eraser, 17);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.zoom_eraser, 18);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.iv_eraser_lock, 19);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.v_tool_divide, 20);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.fl_tool_contrast, 21);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.rl_contract_original, 22);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.iv_contract_original, 23);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.rl_bottom, 24);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.rv_bottom_radio, 25);
            sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.fl_eraser, 26);
        } finally {
            BlockTrace.exitMethod(273);
        }
    }


    public ActivityImageStudioBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                 @androidx.annotation.NonNull View root) {
        // 27 is one past the highest slot, 26: it counts slot 0 for the root, slot 1, and the 25
        // id slots.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private ActivityImageStudioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not slot order, so
        // bindings[26] comes first and bindings[1] second. Each cast must match the view type at
        // its slot, or construction fails with a ClassCastException.
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[26]
                , (android.widget.FrameLayout) bindings[1]
                , (com.norsato.pomelo.filters.photo.utils.widget.round.RoundFrameLayout) bindings[21]
                , (com.norsato.pomelo.filters.photo.utils.widget.round.RoundFrameLayout) bindings[17]
                , (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[8]
                , (com.norsato.pomelo.filters.photo.ui.imagestudio.egl.GLTextureView) bindings[9]
                , (com.norsato.pomelo.filters.photo.utils.widget.PressImageView) bindings[2]
                , (android.widget.ImageView) bindings[23]
                , (com.norsato.pomelo.filters.photo.utils.widget.PressImageView) bindings[4]
                , (android.widget.ImageView) bindings[19]
                , (com.norsato.pomelo.filters.photo.utils.widget.PressImageView) bindings[3]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.ImageView) bindings[6]
                , (com.norsato.pomelo.filters.photo.utils.widget.ImageViewPager) bindings[11]
                , (android.widget.LinearLayout) bindings[13]
                , (android.widget.LinearLayout) bindings[15]
                , (android.widget.LinearLayout) bindings[16]
                , (android.widget.LinearLayout) bindings[5]
                , (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[24]
                , (android.widget.RelativeLayout) bindings[22]
                , (androidx.recyclerview.widget.RecyclerView) bindings[25]
                , (android.widget.TextView) bindings[14]
                , (android.view.View) bindings[10]
                , (android.view.View) bindings[20]
                , (com.norsato.pomelo.filters.photo.utils.widget.ZoomRelativeLayout) bindings[18]
        );
        // frameTwo is a superclass field, already assigned because super() has returned. Its tag
        // is cleared here, after mapBindings has read the tags, just as the root's is below.
        this.frameTwo.setTag(null);
        // Slot 0 holds the root view itself.
        this.mRoot = (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        // Links the root view back to this binding once its plain tag has been cleared.
        setRootTag(root);
        // Sets the flag to 1 and schedules the first pass, so the binding reports pending until
        // that pass clears the flag.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(269);
            synchronized (this) {
                // mDirtyFlags starts at -1, and only 1 or 0 is stored afterwards; any non-zero
                // value counts as pending.
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        } finally {
            BlockTrace.exitMethod(269);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        try {
            BlockTrace.enterMethod(270);
            // Accepts every variable id and keeps nothing, so any value passed in is dropped.
            return true;
        }finally {
        BlockTrace.exitMethod(270);
    }
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(268);
            synchronized (this) {
                // Assigned under the lock because a long write isn't atomic across threads without
                // a lock or volatile. requestRebind is called after the lock is released.
                mDirtyFlags = 0x1L;
            }
            requestRebind();
        } finally {
            BlockTrace.exitMethod(268);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
        BlockTrace.enterMethod(271);
        // No field is observed, so no change marks the binding dirty.
        return false;
        }finally {
            BlockTrace.exitMethod(271);
        }
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(272);
            synchronized (this) {
                // There are no expressions to evaluate, so the pass only marks the binding clean,
                // after which hasPendingBindings returns false.
                mDirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(272);
        }
    }
}
