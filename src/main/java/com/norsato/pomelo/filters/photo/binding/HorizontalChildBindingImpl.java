/*
 * Binds a ratio-sized child item whose views are an image, type, like-count, name and pro-badge
 * views, all taken from a six-slot mapBindings array. Only the root RatioRelativeLayout is kept
 * locally; the other views go to the base class. invalidateAll marks the binding dirty with 1 and
 * requests a rebind. executeBindings clears the flag without changing any view, and
 * hasPendingBindings reports the flag, all under the object's lock. BlockTrace enter/exit calls
 * bracket the static block and each overridden method.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.CircleImageView;
import com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.nordadex.apm.trace.BlockTrace;

public class HorizontalChildBindingImpl extends HorizontalChildBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final RatioRelativeLayout mRoot;
    /**
     * Has no initializer; the constructor sets it to -1L after super() returns.
     */
    private long mDirtyFlags;

    static {
        try {
            BlockTrace.enterMethod(551);
            sIncludes = null;
            sViewsWithIds = new SparseIntArray();
            // Ids are mapped to slots 1 to 5 in this order: iv, tv_type, tv_like_num, tv_name,
            // tv_pro_badge.
            sViewsWithIds.put(R.id.iv, 1);
            sViewsWithIds.put(R.id.tv_type, 2);
            sViewsWithIds.put(R.id.tv_like_num, 3);
            sViewsWithIds.put(R.id.tv_name, 4);
            sViewsWithIds.put(R.id.tv_pro_badge, 5);
        } finally {
            BlockTrace.exitMethod(551);
        }
    }

    public HorizontalChildBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 6 sizes the array for the root plus five views with ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private HorizontalChildBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts pair base parameters with slots, for example slot 3 is tv_like_num as a
        // TextView and slot 5 is tv_pro_badge as a RoundTextView.
        super(bindingComponent, root, 0, (CircleImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[4], (RoundTextView) bindings[5], (TextView) bindings[2]);
        // Set to -1L here and then narrowed to 1 by invalidateAll a few lines later, so it is
        // nonzero either way.
        this.mDirtyFlags = -1L;
        this.mRoot = (RatioRelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(547);
            synchronized (this) {
                if (this.mDirtyFlags != 0) {
                    return true;
                }
                // Returning from inside synchronized releases the lock, and the finally trace exit
                // still runs.
                return false;
            }
        } finally {
            BlockTrace.exitMethod(547);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        try {
            BlockTrace.enterMethod(548);
            // Returns true for any id and stores no variable.
            return true;
        } finally {
            BlockTrace.exitMethod(548);
        }
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(546);
            synchronized (this) {
                // The value 1 is enough to make hasPendingBindings true until executeBindings
                // runs.
                this.mDirtyFlags = 1L;
            }
            requestRebind();
        } finally {
            BlockTrace.exitMethod(546);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            BlockTrace.enterMethod(549);
            return false;
        } finally {
            BlockTrace.exitMethod(549);
        }
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(550);
            synchronized (this) {
                // Clearing the flag is all the rebind does, because no view here takes a bound
                // value.
                this.mDirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(550);
        }
    }
}
