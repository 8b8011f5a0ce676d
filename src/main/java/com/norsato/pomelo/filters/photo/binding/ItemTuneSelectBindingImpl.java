/*
 * Binds a selectable list item whose RelativeLayout root holds five id'd children: a content
 * LinearLayout, an effect ImageView, a name TextView and two RoundTextView widgets. mapBindings
 * fills a six-slot array; the private constructor passes slots 1 through 5 to the base class in
 * the order its constructor declares them and keeps slot 0 as mboundView0. With no variables or
 * observed fields, the binding cycle only toggles mDirtyFlags: invalidateAll sets it to 1 and
 * requests a rebind, executeBindings resets it to 0, and hasPendingBindings reports whether it is
 * nonzero.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.nordadex.apm.trace.BlockTrace;

public class ItemTuneSelectBindingImpl extends ItemTuneSelectBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        try {
            BlockTrace.enterMethod(776);
            sIncludes = null;
            // Each value is the view's index in the bindings array; index 0 is left for the root,
            // so these indices run 1 to 5 and the array needs six slots.
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.ll_content, 1);
            sViewsWithIds.put(R.id.iv_effect, 2);
            sViewsWithIds.put(R.id.tv_name, 3);
            sViewsWithIds.put(R.id.tv_progress, 4);
            sViewsWithIds.put(R.id.v_indicator, 5);
        } finally {
            BlockTrace.exitMethod(776);
        }
    }
    // views
    @androidx.annotation.NonNull
    private final RelativeLayout mboundView0;

    /**
     * Nonzero means a rebind is pending; -1 holds until invalidateAll sets it to 1 at the end of
     * the constructor.
     */
    private long mDirtyFlags = -1L;

    public ItemTuneSelectBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemTuneSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView) bindings[4]
            , (com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView) bindings[5]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    
    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(772);
            synchronized(this) {
                    if (mDirtyFlags != 0) {
                        return true;
                    }
                }
            return false;
        } finally {
            BlockTrace.exitMethod(772);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        try {
            BlockTrace.enterMethod(773);
            return true;
        } finally {
            BlockTrace.exitMethod(773);
        }
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(771);
            synchronized(this) {
                    mDirtyFlags = 1;
                }
            requestRebind();
        } finally {
            BlockTrace.exitMethod(771);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The trace call finishes before the return, and false reports that no observed field
        // change calls for a rebind.
        try {
            BlockTrace.enterMethod(774);
        } finally {
            BlockTrace.exitMethod(774);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(775);
            synchronized(this) {
                mDirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(775);
        }
    }
}
