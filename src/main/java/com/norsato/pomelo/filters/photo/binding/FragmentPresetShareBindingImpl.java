/*
 * Binds a layout whose RatioRelativeLayout root holds five views found by id: a title bar, a
 * segment button group, a RecyclerView, a page indicator and a FrameLayout. The constructor pair
 * collects those views once through mapBindings and hands them to the base class, so after
 * construction the only changing state is mDirtyFlags. invalidateAll marks the binding dirty and
 * requests a rebind, hasPendingBindings reports whether that pass is still owed, and
 * executeBindings only clears the flags because there are no variables or observed fields to
 * apply.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.CirclePageIndicator;
import com.norsato.pomelo.filters.photo.utils.widget.XSegmentButtonGroup;
import com.norsato.pomelo.filters.photo.utils.widget.title.XTitleBar;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.nordadex.apm.trace.BlockTrace;

public class FragmentPresetShareBindingImpl extends FragmentPresetShareBinding {

    /**
     * No included layouts, so mapBindings is given null for them.
     */
    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is left for the root.
     */
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        try {
            // enterMethod and exitMethod are paired through try/finally with the same id, so the
            // exit call runs even if filling the map throws.
            BlockTrace.enterMethod(764);

            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.title, 1);
            sViewsWithIds.put(R.id.sbg, 2);
            sViewsWithIds.put(R.id.rv, 3);
            sViewsWithIds.put(R.id.piv_pager, 4);
            sViewsWithIds.put(R.id.fl_share, 5);
        } finally {
            BlockTrace.exitMethod(764);
        }
    }

    // views
    @androidx.annotation.NonNull
    private final RatioRelativeLayout mRoot;
    /**
     * Starts as -1, every bit set, so hasPendingBindings is true until the first executeBindings
     * resets it to 0.
     */
    private long mDirtyFlags = -1;

    public FragmentPresetShareBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The size 6 must exceed the largest index in sViewsWithIds (5) so every mapped view gets
        // a slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentPresetShareBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads a slot by the index given in sViewsWithIds, e.g. fl_share at 5 becomes
        // the FrameLayout, so changing an index there means changing the cast here too; the 0 is
        // the count of observed local fields.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[5]
                , (CirclePageIndicator) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (XSegmentButtonGroup) bindings[2]
                , (XTitleBar) bindings[1]
        );
        this.mRoot = (RatioRelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Runs last, after every view field is set, so the requested rebind sees a fully built
        // binding.
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(760);

            synchronized (this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
        } finally {
            BlockTrace.exitMethod(760);
        }
        // Reached only when the flags are 0; a nonzero value returns early from inside the lock.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        try {
            BlockTrace.enterMethod(761);
        } finally {
            BlockTrace.exitMethod(761);
        }
        // Accepts every variable id without storing anything, since this binding has no variable
        // fields.
        return true;
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(759);

            synchronized (this) {
                // Any nonzero value makes hasPendingBindings true; 0x1 is the only bit this
                // binding uses.
                mDirtyFlags = 0x1L;
            }
            requestRebind();
        } finally {
            BlockTrace.exitMethod(759);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            BlockTrace.enterMethod(762);
        } finally {
            BlockTrace.exitMethod(762);
        }
        // With no observed fields, no field change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(763);

            synchronized (this) {
                // Clearing is all the work of the pass; no view property is written.
                mDirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(763);
        }
    }
}
