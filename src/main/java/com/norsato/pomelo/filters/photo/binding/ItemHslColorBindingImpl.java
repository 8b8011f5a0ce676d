/*
 * Binds an item layout whose root is a RelativeLayout holding an ImageView and a RoundTextView
 * indicator. mapBindings fills a three-slot array using the static id table, and the private
 * constructor passes slots 1 and 2 to ItemHslColorBinding while keeping slot 0 as the root.
 * invalidateAll, hasPendingBindings and executeBindings all share one dirty flag under the
 * instance lock: construction leaves it set, and only a binding pass clears it. No variables or
 * observable fields exist, so a pass only resets the flag.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView;
import com.nordadex.apm.trace.BlockTrace;

public class ItemHslColorBindingImpl extends ItemHslColorBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    @androidx.annotation.NonNull
    private final RelativeLayout rootLayout;

    /**
     * After construction this holds 1, not -1, because the constructor ends by calling
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        try {
            BlockTrace.enterMethod(315);
            sIncludes = null;
            // Two ids map to slots 1 and 2; with the root in slot 0 that gives the array size of 3
            // used below.
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.iv_hsl_target, 1);
            sViewsWithIds.put(R.id.v_indicator, 2);
        } finally {
            BlockTrace.exitMethod(315);
        }
    }


    public ItemHslColorBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemHslColorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 must be the ImageView and slot 2 the RoundTextView; a different view type in
        // either slot throws ClassCastException here.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (RoundTextView) bindings[2]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the plain tag left on the root layout once its views have been mapped.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(311);
            synchronized (this) {
                // The early return still runs the finally block, so each exitMethod call matches
                // its enterMethod call.
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
        } finally {
            BlockTrace.exitMethod(311);
        }
        return false;
    }



    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        try {
            BlockTrace.enterMethod(312);
        } finally {
            BlockTrace.exitMethod(312);
        }
        // Answers true for every id, whatever the value, and stores nothing.
        return true;
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(310);
            synchronized (this) {
                mDirtyFlags = 0x1L;
            }
            // Requesting the rebind after the flag write means a pass triggered by it finds the
            // binding already marked dirty.
            requestRebind();
        } finally {
            BlockTrace.exitMethod(310);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            BlockTrace.enterMethod(313);
        } finally {
            BlockTrace.exitMethod(313);
        }
        // Always false: there are no observed fields whose changes would need a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(314);
            synchronized (this) {
                // Only the flag is reset, under the same lock the other methods use, so a
                // concurrent invalidateAll is not lost halfway.
                mDirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(314);
        }
    }
}
