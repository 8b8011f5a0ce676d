/*
 * Binds a makeup-style item whose root is a RatioRelativeLayout holding a ZoomRelativeLayout, a
 * CircleImageView thumbnail and two RoundTextViews for a badge and a name. mapBindings fills five
 * slots from the static id table; the private constructor hands slots 1 to 4 to
 * ItemMakeupStyleBinding and keeps slot 0 as the root. The methods share dirtyFlags under the
 * instance lock: invalidateAll sets it and requests a rebind, hasPendingBindings reads it, and
 * executeBindings clears it. Tracing here uses begin and end calls in place of enter and exit.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.CircleImageView;
import com.norsato.pomelo.filters.photo.utils.widget.ZoomRelativeLayout;
import com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.nordadex.apm.trace.BlockTrace;

public class ItemMakeupStyleBindingImpl extends ItemMakeupStyleBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @androidx.annotation.Nullable
    private static final SparseIntArray viewsWithIds;
    /**
     * Starts as -1, but the constructor's invalidateAll call leaves it at 1.
     */
    private long dirtyFlags = -1;
    @androidx.annotation.NonNull
    private final RatioRelativeLayout rootLayout;

    static {
        try {
            BlockTrace.begin(605);
            includes = null;
            // Maps view ids to their index in the bindings array
            viewsWithIds = new SparseIntArray();
            // The four ids take slots 1 to 4, so with the root in slot 0 the array needs 5
            // entries.
            viewsWithIds.put(R.id.zoom_thumb, 1);
            viewsWithIds.put(R.id.iv_thumb, 2);
            viewsWithIds.put(R.id.tv_pro_badge, 3);
            viewsWithIds.put(R.id.tv_name, 4);
        } finally {
            BlockTrace.end(605);
        }
    }

    public ItemMakeupStyleBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, includes, viewsWithIds));
    }

    private ItemMakeupStyleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Argument order is 2, 4, 3, 1; slots 3 and 4 are both RoundTextViews, so swapping them
        // would run but would put the name and the badge in each other's fields.
        super(bindingComponent, view, 0
                , (CircleImageView) bindings[2]
                , (RoundTextView) bindings[4]
                , (RoundTextView) bindings[3]
                , (ZoomRelativeLayout) bindings[1]
        );
        this.rootLayout = (RatioRelativeLayout) bindings[0];
        // Clears the plain tag the root layout carried into mapping.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.begin(601);
            synchronized (this) {
                // The lock makes this 64-bit read consistent with the writes in invalidateAll and
                // executeBindings.
                if (dirtyFlags != 0) {
                    return true;
                }
            }
            // Because this return is inside try, end(601) runs on both paths.
            return false;
        } finally {
            BlockTrace.end(601);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        try {
            BlockTrace.begin(602);
            // Any id is accepted; the value is not kept because this binding has no variables.
            return true;
        } finally {
            BlockTrace.end(602);
        }
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.begin(600);
            synchronized (this) {
                // Bit 0 is the only flag used, standing for the whole binding.
                dirtyFlags = 0b1;
            }
            requestRebind();
        } finally {
            BlockTrace.end(600);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            BlockTrace.begin(603);
            // False: nothing is observed, so no field change leads to a rebind.
            return false;
        } finally {
            BlockTrace.end(603);
        }
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.begin(604);
            synchronized (this) {
                // Resetting to 0 is the entire pass; no view is written.
                this.dirtyFlags = 0;
            }
        } finally {
            BlockTrace.end(604);
        }
    }
}
