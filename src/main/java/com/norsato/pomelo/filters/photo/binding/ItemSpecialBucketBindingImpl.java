/*
 * Binds an item layout with a LinearLayout root, an image view and a text view, all found by id.
 * The constructor maps the views into a three-slot array and passes the root and both children to
 * the superclass, so no root field is kept here. One dirty flag under the binding's lock is set by
 * invalidateAll, cleared by executeBindings and read by hasPendingBindings. No variable or
 * observed field is bound.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;

public class ItemSpecialBucketBindingImpl extends ItemSpecialBucketBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The map is created at its declaration, so the static block below only fills it. Static
     * initializers run in textual order, so the map exists before any put.
     */
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        try {
            // This id is paired with the exitMethod in finally, so the exit runs even if a put
            // throws.
            com.nordadex.apm.trace.BlockTrace.enterMethod(818);
            // view id -> index in the bindings array
            sViewsWithIds.put(R.id.iv_icon, 1);
            sViewsWithIds.put(R.id.tv_name, 2);
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(818);
        }
    }

    /**
     * Starts at -1L, which is nonzero, so the binding counts as pending before invalidateAll sets
     * it to 1.
     */
    private long mDirtyFlags = -1L;

    public ItemSpecialBucketBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 3 slots: the root at 0, iv_icon at 1 and tv_name at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemSpecialBucketBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, is the middle argument, between iv_icon (1) and tv_name (2). Each cast
        // must fit the view behind that slot.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (LinearLayout) bindings[0]
                , (TextView) bindings[2]
        );
        // the root layout is held by the superclass
        this.linearLayout.setTag(null);
        // Links this binding to the root view after the tag is cleared.
        setRootTag(root);
        // Comes after super has received every view, so the rebind it requests sees a complete
        // binding.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(814);
            synchronized (this) {
                // Any nonzero value, whether the initial -1 or 1, means a rebind is still due.
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(814);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(815);
            // Accepts every id and keeps nothing; the finally block still runs after this return.
            return true;
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(815);
        }
    }

    @Override
    public void invalidateAll() {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(813);
            synchronized (this) {
                mDirtyFlags = 0x1L;
            }
            // Requested outside the lock, after the flag has been set to 1.
            requestRebind();
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(813);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(816);
            // No field is watched, so a change is never reported.
            return false;
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(816);
        }
    }

    @Override
    protected void executeBindings() {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(817);
            synchronized (this) {
                // A rebind only clears the flag; no view receives data here.
                mDirtyFlags = 0;
            }
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(817);
        }
    }
}
