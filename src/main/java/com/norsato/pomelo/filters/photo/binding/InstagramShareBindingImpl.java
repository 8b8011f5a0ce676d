/*
 * Fills the share binding's fields from one array of views and tracks only whether a rebind is
 * pending. A static table maps the layout's view ids to array slots. mapBindings uses it to
 * collect 17 views, and the private constructor passes each slot to the matching parent field,
 * with slot 0 kept as the root. There are no bound expressions, so dirtyFlags only records pending
 * work: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reads it. Every body is wrapped in a BlockTrace enter/exit pair inside
 * try/finally, so the exit call runs on each return and on exceptions.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.nordadex.apm.trace.BlockTrace;

public class InstagramShareBindingImpl extends com.norsato.pomelo.filters.photo.binding.InstagramShareBinding  {

    /**
     * Always null, meaning the layout pulls in no included sub-layouts.
     */
    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    // View ids mapped to their index in the bindings array
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Taken from bindings[0]; it has no entry in sViewsWithIds because mapBindings places the root
     * in slot 0.
     */
    @androidx.annotation.NonNull
    private final RatioRelativeLayout rootLayout;
    /**
     * Starts at -1 with every bit set; the constructor's invalidateAll replaces it with 0x1. Every
     * read and write happens under synchronized (this).
     */
    private long dirtyFlags = -1L;

    static {
        try {
            BlockTrace.enterMethod(722);
            sIncludes = null;
            sViewsWithIds = new SparseIntArray();
            // Slots 1 to 16 must match the indices cast in the private constructor. For example,
            // tv_title is put at 1 and bindings[1] becomes titleText. Changing a slot here alone
            // hands the wrong view to a field or makes its cast fail.
            sViewsWithIds.put(R.id.tv_title, 1);
            sViewsWithIds.put(R.id.tv_close, 2);
            sViewsWithIds.put(R.id.iv_target_normal, 3);
            sViewsWithIds.put(R.id.iv_target, 4);
            sViewsWithIds.put(R.id.tv_split, 5);
            sViewsWithIds.put(R.id.rl_quality, 6);
            sViewsWithIds.put(R.id.tv_normal, 7);
            sViewsWithIds.put(R.id.iv_split_3, 8);
            sViewsWithIds.put(R.id.iv_split_6, 9);
            sViewsWithIds.put(R.id.iv_split_9, 10);
            sViewsWithIds.put(R.id.tv_split_description, 11);
            sViewsWithIds.put(R.id.tv_hashtags, 12);
            sViewsWithIds.put(R.id.rl_format, 13);
            sViewsWithIds.put(R.id.rv_hashtags, 14);
            sViewsWithIds.put(R.id.tv_hashtags_description, 15);
            sViewsWithIds.put(R.id.tv_share, 16);
        } finally {
            BlockTrace.exitMethod(722);
        }
    }

    public InstagramShareBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 17 is the root slot 0 plus the 16 ids registered in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private InstagramShareBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because no observables are tracked, which matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0
            , (com.norsato.pomelo.filters.photo.utils.widget.round.RoundImageView) bindings[8]
            , (com.norsato.pomelo.filters.photo.utils.widget.round.RoundImageView) bindings[9]
            , (com.norsato.pomelo.filters.photo.utils.widget.round.RoundImageView) bindings[10]
            , (com.norsato.pomelo.filters.photo.utils.widget.clip.InstagramClipView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[13]
            , (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView) bindings[7]
            , (com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView) bindings[16]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[0];
        // Clears the root layout's tag before setRootTag stores this binding on root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first pending rebind runs executeBindings once.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(718);
            synchronized (this) {
                // Any nonzero value counts, including the initial -1, so this reports true from
                // construction until executeBindings first runs.
                if (dirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        } finally {
            BlockTrace.exitMethod(718);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        try {
            BlockTrace.enterMethod(719);
            return true;
        } finally {
            BlockTrace.exitMethod(719);
        }
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(717);
            synchronized (this) {
                    // Assigns rather than ORs because 0x1 is the only flag bit in use.
                    dirtyFlags = 0x1L;
            }
            // Called after the synchronized block, so the lock is not held while the rebind is
            // scheduled.
            requestRebind();
        } finally {
            BlockTrace.exitMethod(717);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            BlockTrace.enterMethod(720);
            // No observable fields are registered, so no field change ever triggers a rebind.
            return false;
        } finally {
            BlockTrace.exitMethod(720);
        }
    }

    // No bound expressions; only clears the dirty flags.
    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(721);
            synchronized (this) {
                // After this, hasPendingBindings returns false until invalidateAll runs again.
                dirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(721);
        }
    }
}
