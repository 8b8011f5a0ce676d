/*
 * Gives the superclass typed references to the save-settings layout: title, done button, three
 * target images, quality, format and preset rows with their option texts, a switch and a save
 * button. The static table gives each of the 20 ids a slot. The constructor has mapBindings fill a
 * 21-slot array, casts slots 1 to 20 in an order that differs from slot order, and keeps slot 0 as
 * the root. invalidateAll sets the long dirty flag, hasPendingBindings reads it and
 * executeBindings clears it, each under the object's lock. There are no variables or observable
 * fields, so clearing is the only binding work.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;

/**
 * 图片压缩格式、质量保存设置界面
 */
public class ActivitySaveCopyBindingImpl extends ActivitySaveCopyBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Filled once in the static block below; a SparseIntArray keys int ids without boxing them.
     */
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        try {
            // Paired with exitMethod in the finally, so the trace closes even if a put throws.
            com.nordadex.apm.trace.BlockTrace.enterMethod(692);
            // view id -> index in the bindings array
            sViewsWithIds.put(R.id.tv_title, 1);
            sViewsWithIds.put(R.id.tv_done, 2);
            sViewsWithIds.put(R.id.iv_target_3, 3);
            sViewsWithIds.put(R.id.iv_target_2, 4);
            sViewsWithIds.put(R.id.iv_target, 5);
            sViewsWithIds.put(R.id.tv_quality, 6);
            sViewsWithIds.put(R.id.rl_quality, 7);
            sViewsWithIds.put(R.id.tv_quality_100, 8);
            sViewsWithIds.put(R.id.tv_quality_70, 9);
            sViewsWithIds.put(R.id.tv_quality_30, 10);
            sViewsWithIds.put(R.id.tv_format, 11);
            sViewsWithIds.put(R.id.rl_format, 12);
            sViewsWithIds.put(R.id.tv_png, 13);
            sViewsWithIds.put(R.id.tv_jpeg, 14);
            sViewsWithIds.put(R.id.tv_preset, 15);
            sViewsWithIds.put(R.id.rl_preset, 16);
            sViewsWithIds.put(R.id.tv_desc, 17);
            sViewsWithIds.put(R.id.tv_preset_name, 18);
            sViewsWithIds.put(R.id.s_preset, 19);
            sViewsWithIds.put(R.id.tv_save, 20);
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(692);
        }
    }

    // views
    @androidx.annotation.NonNull
    private final RatioRelativeLayout mRoot;

    /**
     * Every bit set means all pending until the constructor's invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1L;

    public ActivitySaveCopyBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 21 slots hold the 20 mapped ids plus the root at 0; with a smaller count, reading
        // bindings[20] would fail.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private ActivitySaveCopyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The first view argument is slot 5 (iv_target), then 4 and 3, so the three target images
        // arrive in reverse. Later, tv_quality_100 (slot 8) comes after tv_quality (6), then
        // tv_quality_30 (10) and tv_quality_70 (9). A mismatch between a slot's view and its cast
        // throws ClassCastException during construction.
        super(bindingComponent, root, 0
                , (ImageView) bindings[5]
                , (ImageView) bindings[4]
                , (ImageView) bindings[3]
                , (RatioRelativeLayout) bindings[12]
                , (RelativeLayout) bindings[16]
                , (RatioRelativeLayout) bindings[7]
                , (androidx.appcompat.widget.SwitchCompat) bindings[19]
                , (TextView) bindings[17]
                , (TextView) bindings[2]
                , (TextView) bindings[11]
                , (RoundTextView) bindings[14]
                , (RoundTextView) bindings[13]
                , (TextView) bindings[15]
                , (TextView) bindings[18]
                , (TextView) bindings[6]
                , (RoundTextView) bindings[8]
                , (RoundTextView) bindings[10]
                , (RoundTextView) bindings[9]
                , (RoundTextView) bindings[20]
                , (TextView) bindings[1]
        );
        // Slot 0 is the inflated root view itself, a RatioRelativeLayout.
        this.mRoot = (RatioRelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and requests a rebind, so hasPendingBindings reports true until the
        // first executeBindings.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(688);
            synchronized (this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
            // Reached only when executeBindings has already reset the flag.
            return false;
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(688);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(689);
            // Every variable id is answered with true, though nothing is stored.
            return true;
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(689);
        }
    }

    @Override
    public void invalidateAll() {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(687);
            synchronized (this) {
                mDirtyFlags = 0x1L;
            }
            requestRebind();
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(687);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(690);
            // The field count passed above is 0, so no change is ever consumed.
            return false;
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(690);
        }
    }

    @Override
    protected void executeBindings() {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(691);
            synchronized (this) {
                // There are no view expressions to evaluate, so resetting the flag completes the
                // pass.
                mDirtyFlags = 0;
            }
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(691);
        }
    }
}
