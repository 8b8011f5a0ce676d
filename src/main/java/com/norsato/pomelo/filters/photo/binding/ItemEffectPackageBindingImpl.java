/*
 * Binds an effect package item: the root RatioRelativeLayout plus a thumbnail frame, a thumbnail
 * image, a name view and a pro badge. The views are found through a five-slot mapBindings array,
 * and the non-root views go to the base class. Construction clears the root's tag, registers the
 * root and calls invalidateAll. That call sets dirtyFlags to 1 and requests a rebind, and
 * executeBindings later zeroes the flags without writing any view. BlockTrace enter/exit pairs
 * with a shared number surround the static block and each overridden method.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.CircleImageView;
import com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.nordadex.apm.trace.BlockTrace;

public class ItemEffectPackageBindingImpl extends ItemEffectPackageBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        try {
            BlockTrace.enterMethod(267);
            // Slots after the root: fl_thumb 1, iv_thumb 2, tv_pro_badge 3, tv_name 4.
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.fl_thumb, 1);
            sViewsWithIds.put(R.id.iv_thumb, 2);
            sViewsWithIds.put(R.id.tv_pro_badge, 3);
            sViewsWithIds.put(R.id.tv_name, 4);
        } finally {
            BlockTrace.exitMethod(267);
        }
    }

    // views
    @androidx.annotation.NonNull
    private final RatioRelativeLayout rootLayout3;

    /**
     * -1L sets all bits, so hasPendingBindings is true until the first executeBindings.
     */
    private long dirtyFlags = -1L;

    /**
     * The parameter named root is the DataBindingComponent, and view is the inflated root view.
     */
    public ItemEffectPackageBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent root, @androidx.annotation.NonNull View view) {
        // The count of 5 covers the root plus the four views with ids.
        this(root, view, ViewDataBinding.mapBindings(root, view, 5, sIncludes, sViewsWithIds));
    }

    private ItemEffectPackageBindingImpl(androidx.databinding.DataBindingComponent root, View view, Object[] bindings) {
        // The base parameters take slot 1 as a RelativeLayout, slot 2 as a CircleImageView, slot 4
        // as a TextView and slot 3 as a RoundTextView.
        super(root, view, 0
                , (RelativeLayout) bindings[1]
                , (CircleImageView) bindings[2]
                , (TextView) bindings[4]
                , (RoundTextView) bindings[3]
        );
        // Slot 0 is the root, cast to the ratio layout type the XML uses.
        this.rootLayout3 = (RatioRelativeLayout) bindings[0];
        this.rootLayout3.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(263);
            synchronized (this) {
                if (dirtyFlags != 0) {
                    return true;
                }
            }
            // The finally trace exit runs before this false reaches the caller.
            return false;
        } finally {
            BlockTrace.exitMethod(263);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        try {
            BlockTrace.enterMethod(264);
        } finally {
            BlockTrace.exitMethod(264);
        }
        // Returns true whatever the id, and stores nothing.
        return true;
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(262);
            synchronized (this) {
                // Only bit 0 is used, as the flag mapping below records.
                dirtyFlags = 1L;
            }
            requestRebind();
        } finally {
            BlockTrace.exitMethod(262);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            BlockTrace.enterMethod(265);
        } finally {
            BlockTrace.exitMethod(265);
        }
        // Always false, because no observed fields were registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(266);
            synchronized (this) {
                // Zeroing the flags completes the rebind, since no view takes a bound value.
                this.dirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(266);
        }
    }

    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
