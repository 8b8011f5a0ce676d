/*
 * Binds a member row: a LinearLayout root with a CircleImageView, a RoundTextView and two
 * TextViews, with no variables or expressions. The id table drives mapBindings, and the
 * constructor hands the four found views to the superclass in its parameter order. A single
 * dirty-flag word, read and written under this object's lock, tracks pending rebinds.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.CircleImageView;
import com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView;
import com.nordadex.apm.trace.BlockTrace;

public class ItemMarketVerticalMemberBindingImpl extends ItemMarketVerticalMemberBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        try {
            BlockTrace.enterMethod(704);

            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.iv, 1);
            sViewsWithIds.put(R.id.tv_name, 2);
            sViewsWithIds.put(R.id.tv_pro_badge, 3);
            // Four ids in slots 1 to 4 plus the root in slot 0 give the 5 slots requested in the
            // public constructor.
            sViewsWithIds.put(R.id.tv_description, 4);
        } finally {
            BlockTrace.exitMethod(704);
        }
    }

    // views
    @androidx.annotation.NonNull
    private final LinearLayout mRoot;
    /**
     * -1 sets every bit of the long, so the binding counts as pending from construction;
     * invalidateAll then narrows the value to 1.
     */
    private long mDirtyFlags = -1;

    public ItemMarketVerticalMemberBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemMarketVerticalMemberBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the superclass: first the image from slot 1, then tv_description from slot
        // 4, tv_name from slot 2, and tv_pro_badge from slot 3, which must be a RoundTextView in
        // the layout.
        super(bindingComponent, root, 0
                , (CircleImageView) bindings[1]
                , (TextView) bindings[4]
                , (TextView) bindings[2]
                , (RoundTextView) bindings[3]
        );
        this.mRoot = (LinearLayout) bindings[0];
        // Cleared before setRootTag, so the binding stored on the root is not overwritten by this
        // clear.
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(700);

            synchronized (this) {
                if (mDirtyFlags != 0) {
                    // Any non-zero value counts as pending, not just the single bit that
                    // invalidateAll sets.
                    return true;
                }
            }
        } finally {
            BlockTrace.exitMethod(700);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        try {
            BlockTrace.enterMethod(701);
        } finally {
            BlockTrace.exitMethod(701);
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(699);

            synchronized (this) {
                mDirtyFlags = 0x1L;
            }
            requestRebind();
        } finally {
            BlockTrace.exitMethod(699);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            BlockTrace.enterMethod(702);
        } finally {
            BlockTrace.exitMethod(702);
        }
        // Returning false tells the base class that no field change needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(703);

            synchronized (this) {
                mDirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(703);
        }
    }
}
