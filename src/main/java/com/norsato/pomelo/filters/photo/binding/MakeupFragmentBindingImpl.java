/*
 * Binds the makeup fragment layout: a FrameLayout root holding a style row, a looks-style frame, a
 * style RecyclerView, a guide image, an effect list frame, a seekbar RecyclerView, a CustomSeekbar
 * and a ZoomRelativeLayout. The layout has no bound expressions, so the binding's work is mapping
 * eight ids plus the root into one array and handing the cast views to the superclass. A dirty
 * flag word, guarded by the lock on this, is set to 0x1 by invalidateAll, cleared by
 * executeBindings and tested by hasPendingBindings.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.nordadex.apm.trace.BlockTrace;

public class MakeupFragmentBindingImpl extends MakeupFragmentBinding  {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    // View ids mapped to their index in the bindings array
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    @androidx.annotation.NonNull
    private final FrameLayout mboundView0;
    /**
     * -1 sets every bit, so a binding reports pending work from the moment it exists, even before
     * the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1L;

    static {
        try {
            BlockTrace.enterMethod(728);
            sIncludes = null;
            sViewsWithIds = new SparseIntArray();
            // Slot numbers follow table order from 1 to 8. zoom_back gets 8, which the constructor
            // casts to ZoomRelativeLayout.
            sViewsWithIds.put(R.id.ll_style, 1);
            sViewsWithIds.put(R.id.fl_looks_style, 2);
            sViewsWithIds.put(R.id.rv_style, 3);
            sViewsWithIds.put(R.id.iv_looks_guide, 4);
            sViewsWithIds.put(R.id.fl_effect_list, 5);
            sViewsWithIds.put(R.id.rv_seekbar, 6);
            sViewsWithIds.put(R.id.sb, 7);
            sViewsWithIds.put(R.id.zoom_back, 8);
        } finally {
            BlockTrace.exitMethod(728);
        }
    }

    public MakeupFragmentBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Nine slots: the root in slot 0 plus the eight table entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private MakeupFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The two RecyclerViews arrive as slot 6 then slot 3, because the arguments follow the
        // superclass parameter order, not slot order.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.norsato.pomelo.filters.photo.utils.widget.CustomSeekbar) bindings[7]
            , (com.norsato.pomelo.filters.photo.utils.widget.ZoomRelativeLayout) bindings[8]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(724);
            synchronized (this) {
                if (dirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        } finally {
            BlockTrace.exitMethod(724);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        try {
            BlockTrace.enterMethod(725);
            // Returns true for any variable id without storing the value.
            return true;
        } finally {
            BlockTrace.exitMethod(725);
        }
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(723);
            synchronized (this) {
                    dirtyFlags = 0x1L;
            }
            requestRebind();
        } finally {
            BlockTrace.exitMethod(723);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            BlockTrace.enterMethod(726);
            // Returning false means a change in an observed field never triggers a rebind.
            return false;
        } finally {
            BlockTrace.exitMethod(726);
        }
    }

    // No bound expressions; only clears the dirty flags.
    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(727);
            synchronized (this) {
                dirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(727);
        }
    }
}
