/*
 * Binds an item layout with a RelativeLayout root and seven child views looked up by id. The
 * constructor fills an eight-slot array, passes the seven children to the superclass and keeps the
 * root in its own field. A single dirty flag, read and written under the binding's lock, is set to
 * 1 by invalidateAll, cleared by executeBindings and reported by hasPendingBindings. Nothing is
 * bound to variables or observed fields, so each rebind only resets the flag.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.ui.share.widget.AutoFitTextView;
import com.norsato.pomelo.filters.photo.utils.widget.round.RoundLinearLayout;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.nordadex.apm.trace.BlockTrace;

public class ItemPresetShareBindingImpl extends ItemPresetShareBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each child id a slot from 1 to 7 in the order of the puts below; slot 0 is left for
     * the root.
     */
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        try {
            // The id passed to enterMethod is repeated in exitMethod inside finally, so the pair
            // stays matched if a put throws.
            BlockTrace.enterMethod(285);
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.iv_user, 1);
            sViewsWithIds.put(R.id.rfl, 2);
            sViewsWithIds.put(R.id.tv_preset_name, 3);
            sViewsWithIds.put(R.id.iv_qr_code, 4);
            sViewsWithIds.put(R.id.rl_preset_code, 5);
            sViewsWithIds.put(R.id.iv, 6);
            sViewsWithIds.put(R.id.tv_preset_code, 7);
        } finally {
            BlockTrace.exitMethod(285);
        }
    }

    // views
    @androidx.annotation.NonNull
    private final RelativeLayout rootLayout;

    /**
     * -1L has every bit set, so hasPendingBindings is true before the constructor's invalidateAll
     * replaces the value with 1.
     */
    private long dirtyFlags = -1L;

    public ItemPresetShareBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent root, @androidx.annotation.NonNull View view) {
        // 8 is the root slot plus the seven mapped ids. If the size is too small, the mapping has
        // no room for the highest slot.
        this(root, view, ViewDataBinding.mapBindings(root, view, 8, sIncludes, sViewsWithIds));
    }

    private ItemPresetShareBindingImpl(androidx.databinding.DataBindingComponent root, View view, Object[] bindings) {
        // The argument order differs from slot order: iv (6), iv_qr_code (4), iv_user (1), rfl
        // (2), rl_preset_code (5), tv_preset_code (7), tv_preset_name (3). Each cast must match
        // the view type that the id has in the layout.
        super(root, view, 0
                , (ImageView) bindings[6]
                , (ImageView) bindings[4]
                , (ImageView) bindings[1]
                , (RatioRelativeLayout) bindings[2]
                , (RoundLinearLayout) bindings[5]
                , (AutoFitTextView) bindings[7]
                , (TextView) bindings[3]
        );
        // The root can only be stored after super returns, because Java allows no field assignment
        // before the superclass constructor completes.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Marks the binding dirty and requests a rebind once all fields are set.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(281);
            synchronized (this) {
                // Both the initial -1 and the 1 from invalidateAll are nonzero, so either one
                // counts as pending.
                if (dirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        } finally {
            BlockTrace.exitMethod(281);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        try {
            BlockTrace.enterMethod(282);
        } finally {
            BlockTrace.exitMethod(282);
        }
        // Returns true for any variable id without keeping the value.
        return true;
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(280);
            synchronized (this) {
                dirtyFlags = 1L;
            }
            // Runs after the synchronized block, so the lock is not held while the rebind is
            // requested.
            requestRebind();
        } finally {
            BlockTrace.exitMethod(280);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            BlockTrace.enterMethod(283);
        } finally {
            BlockTrace.exitMethod(283);
        }
        // Returning false means a change to an observed field never marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(284);
            synchronized (this) {
                // This is the only work of a rebind: the flag goes back to 0 and no view is
                // touched.
                this.dirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(284);
        }
    }

    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
