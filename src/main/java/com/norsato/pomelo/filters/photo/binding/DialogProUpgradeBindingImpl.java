/*
 * Binds the pro upgrade dialog layout to typed view fields. A static id table assigns four views
 * to slots 1 to 4, mapBindings fills a five-slot array, and the constructor hands slots 1 to 4 to
 * the parent while the root RatioRelativeLayout in slot 0 stays in mboundView0. No data is bound,
 * so mDirtyFlags is the only moving state, changed under this object's lock. invalidateAll sets it
 * to 1 and requests a rebind, and executeBindings sets it back to 0.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.nordadex.apm.trace.BlockTrace;

public class DialogProUpgradeBindingImpl extends DialogProUpgradeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        try {
            BlockTrace.enterMethod(297);
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.ll, 1);
            sViewsWithIds.put(R.id.tv_pro_description, 2);
            sViewsWithIds.put(R.id.tv_continue, 3);
            sViewsWithIds.put(R.id.tv_upgrade, 4);
        } finally {
            BlockTrace.exitMethod(297);
        }
    }
    // views
    @NonNull
    private final RatioRelativeLayout mboundView0;


    public DialogProUpgradeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 5 is slot 0 for the root plus ids 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DialogProUpgradeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Cast order follows the parent's parameters: slot 1 (R.id.ll) as CardView, then slot 3
        // (tv_continue) before slot 2 (tv_pro_description), then slot 4 as RoundTextView.
        super(bindingComponent, root, 0
            , (CardView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]
            , (RoundTextView) bindings[4]
            );
        // The field initializer at the bottom has already given this value once super returns, and
        // invalidateAll below replaces it with 1.
        this.mDirtyFlags = 0xffffffffffffffffL;
        this.mboundView0 = (RatioRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(293);
            synchronized (this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        } finally {
            BlockTrace.exitMethod(293);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable  Object variable) {
        try {
            BlockTrace.enterMethod(294);
            // True for any id; the variable is ignored because nothing in this binding reads it.
            return true;
        } finally {
            BlockTrace.exitMethod(294);
        }
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(292);
            synchronized(this) {
                mDirtyFlags = 0x1L;
            }
            requestRebind();
        } finally {
            BlockTrace.exitMethod(292);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            BlockTrace.enterMethod(295);
            // Returning false means no field change ever marks this binding dirty.
            return false;
        } finally {
            BlockTrace.exitMethod(295);
        }
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(296);
            synchronized(this) {
                // This only zeroes the flags, with no view writes, so pending stays false until
                // invalidateAll runs again.
                mDirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(296);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
