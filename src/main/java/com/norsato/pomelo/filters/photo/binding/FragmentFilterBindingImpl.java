/*
 * Binds the filter screen's layout. Its RatioRelativeLayout root sits in slot 0, and its seven id
 * views take slots 1 to 7 of an eight-slot array that mapBindings fills. The private constructor
 * hands those views to the FragmentFilterBinding superclass in that class's parameter order, keeps
 * the root, and ends with invalidateAll. From then on a single dirty flag drives the rest:
 * invalidateAll sets it and schedules a rebind, executeBindings clears it without writing to
 * views, and hasPendingBindings reports it. Variables and field changes are accepted or ignored
 * without effect, and each method wraps its body in BlockTrace enter and exit calls.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.CustomSeekbar;
import com.norsato.pomelo.filters.photo.utils.widget.PomeloTextView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.nordadex.apm.trace.BlockTrace;

public class FragmentFilterBindingImpl extends FragmentFilterBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Sends each view id to its slot; mapBindings uses it to place each view it finds.
     */
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        try {
            BlockTrace.enterMethod(860);
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.rv_filter, 1);
            sViewsWithIds.put(R.id.rv_filter_tag, 2);
            sViewsWithIds.put(R.id.iv_scroll_origin_filter, 3);
            sViewsWithIds.put(R.id.iv_filter_guide, 4);
            sViewsWithIds.put(R.id.rl_seekbar, 5);
            sViewsWithIds.put(R.id.sb_alpha, 6);
            sViewsWithIds.put(R.id.tv_filter_name, 7);
        } finally {
            BlockTrace.exitMethod(860);
        }
    }

    // views
    @androidx.annotation.NonNull
    private final RatioRelativeLayout rootLayout;

    /**
     * Starts with all 64 bits set (-1); the constructor's invalidateAll replaces that with 1
     * before the object is used.
     */
    private long dirtyFlags = -1L;

    /**
     * The parameter named root is the DataBindingComponent, and view is the layout's root View.
     */
    public FragmentFilterBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent root, @androidx.annotation.NonNull View view) {
        // 8 is the slot count: the root at 0 plus the seven ids at 1 to 7.
        this(root, view, ViewDataBinding.mapBindings(root, view, 8, sIncludes, sViewsWithIds));
    }

    private FragmentFilterBindingImpl(androidx.databinding.DataBindingComponent root, View view, Object[] bindings) {
        // Arguments follow the superclass parameters, not slot numbers: iv_filter_guide (slot 4)
        // comes first, then iv_scroll_origin_filter (3) and rl_seekbar (5); each cast must match
        // the view type in the layout or construction throws ClassCastException.
        super(root, view, 0
                , (ImageView) bindings[4]
                , (ImageView) bindings[3]
                , (RatioRelativeLayout) bindings[5]
                , (com.norsato.pomelo.filters.photo.utils.widget.SpecFilterRecyclerView) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (CustomSeekbar) bindings[6]
                , (PomeloTextView) bindings[7]
        );
        // The root is kept only here, not passed to the superclass, and its tag is cleared next.
        this.rootLayout = (RatioRelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Attaches this binding to the root view for later lookup.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(856);
            synchronized (this) {
                // Any nonzero value counts as pending, so both the initial -1 and the 1 from
                // invalidateAll read as true.
                if (dirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        } finally {
            BlockTrace.exitMethod(856);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        try {
            BlockTrace.enterMethod(857);
        } finally {
            BlockTrace.exitMethod(857);
        }
        // Returns true for every variableId without storing the value; the binding has no
        // variables to set.
        return true;
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(855);
            synchronized (this) {
                // Assigns rather than ORs, since bit 0 is the only flag.
                dirtyFlags = 1L;
            }
            // Schedules executeBindings after the lock is released.
            requestRebind();
        } finally {
            BlockTrace.exitMethod(855);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            BlockTrace.enterMethod(858);
        } finally {
            BlockTrace.exitMethod(858);
        }
        // No fields are observed, so a change never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(859);
            synchronized (this) {
                // Clearing is the entire rebind; afterwards hasPendingBindings is false until
                // invalidateAll runs again.
                this.dirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(859);
        }
    }

    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
