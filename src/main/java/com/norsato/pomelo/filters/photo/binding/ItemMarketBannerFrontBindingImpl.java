/*
 * Holds the views of a banner item whose root is a RatioRelativeLayout with six identified
 * children, and binds no variables or expressions. mapBindings fills a slot array from the
 * inflated tree using the static id table. The private constructor hands those slots to the
 * superclass. A single dirty-flag word, guarded by this object's lock, tracks whether a rebind is
 * pending.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.nordadex.apm.trace.BlockTrace;

public class ItemMarketBannerFrontBindingImpl extends ItemMarketBannerFrontBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        try {
            BlockTrace.enterMethod(503);
            sViewsWithIds = new SparseIntArray();
            // Slots start at 1 because slot 0 holds the root; six ids plus the root give the count
            // of 7 used in the public constructor.
            sViewsWithIds.put(R.id.rfl, 1);
            sViewsWithIds.put(R.id.tv_type, 2);
            sViewsWithIds.put(R.id.ll, 3);
            sViewsWithIds.put(R.id.tv_name, 4);
            sViewsWithIds.put(R.id.tv_pro_badge, 5);
            sViewsWithIds.put(R.id.tv_description, 6);
        } finally {
            BlockTrace.exitMethod(503);
        }
    }

    // views
    @androidx.annotation.NonNull
    private final RatioRelativeLayout rootLayout4;

    /**
     * All 64 bits are set at first, so the binding reads as pending until invalidateAll lowers the
     * value to 1.
     */
    private long dirtyFlags = -1L;

    public ItemMarketBannerFrontBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent root, @androidx.annotation.NonNull View view) {
        this(root, view, ViewDataBinding.mapBindings(root, view, 7, sIncludes, sViewsWithIds));
    }

    private ItemMarketBannerFrontBindingImpl(androidx.databinding.DataBindingComponent root, View view, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: the slot-3 LinearLayout
        // comes first and the slot-1 RatioRelativeLayout second. A cast that does not match the
        // view at its slot throws ClassCastException.
        super(root, view, 0
                , (LinearLayout) bindings[3]
                , (RatioRelativeLayout) bindings[1]
                , (TextView) bindings[6]
                , (TextView) bindings[4]
                , (RoundTextView) bindings[5]
                , (TextView) bindings[2]
        );
        this.rootLayout4 = (RatioRelativeLayout) bindings[0];
        // The tag is cleared before setRootTag, so this clear cannot wipe out the binding that
        // setRootTag attaches to the root view.
        this.rootLayout4.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(499);
            synchronized (this) {
                if (dirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        } finally {
            BlockTrace.exitMethod(499);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        try {
            BlockTrace.enterMethod(500);
        } finally {
            BlockTrace.exitMethod(500);
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(498);
            synchronized (this) {
                dirtyFlags = 1L;
            }
            requestRebind();
        } finally {
            BlockTrace.exitMethod(498);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            BlockTrace.enterMethod(501);
        } finally {
            BlockTrace.exitMethod(501);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(502);
            synchronized (this) {
                // Nothing is bound here, so a rebind only clears the flag, after which
                // hasPendingBindings returns false.
                this.dirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(502);
        }
    }

    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
