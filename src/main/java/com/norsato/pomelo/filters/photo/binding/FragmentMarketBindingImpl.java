/*
 * Binds the market screen's layout. Its LinearLayout root sits at slot 0, and an XTitleBar, a
 * SwipeRefreshLayout and a RecyclerView sit at slots 1 to 3 of a four-slot array filled by
 * mapBindings. The three views go to the FragmentMarketBinding superclass, and construction ends
 * with invalidateAll. A single dirty flag, read and written under the instance lock, is the only
 * state: invalidateAll sets it and schedules a rebind, executeBindings clears it without updating
 * views, and hasPendingBindings reports it.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.nordadex.apm.trace.BlockTrace;

public class FragmentMarketBindingImpl extends FragmentMarketBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
static {
    try {
        BlockTrace.enterMethod(399);
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.refresh, 2);
        sViewsWithIds.put(R.id.rv, 3);
    } finally {
        BlockTrace.exitMethod(399);
    }
}
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FragmentMarketBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the slot count: the root plus title, refresh and rv.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentMarketBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Superclass parameter order differs from slot order: refresh (2), then rv (3), then title
        // (1).
        super(bindingComponent, root, 0
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.norsato.pomelo.filters.photo.utils.widget.title.XTitleBar) bindings[1]
            );
        // The root is kept only here; the superclass does not receive it.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
            setRootTag(root);
            // Leaves a rebind pending so that the first executeBindings runs.
            invalidateAll();
    }
    @Override
    public void invalidateAll() {
    try {
        BlockTrace.enterMethod(394);
        synchronized(this) {
                // dirtyFlags is declared at the end of the class with all bits set; this
                // assignment narrows it to bit 0.
                dirtyFlags = 0x1L;
        }
        // Runs after the lock is released and only schedules executeBindings.
        requestRebind();
    } finally {
        BlockTrace.exitMethod(394);
    }
    }

    @Override
    public boolean hasPendingBindings() {
    try {
        BlockTrace.enterMethod(395);
        synchronized(this) {
            // A nonzero value means a rebind is still owed.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    } finally {
        BlockTrace.exitMethod(395);
    }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
    try {
        BlockTrace.enterMethod(396);
            // True for any id; no value is stored.
            return true;
    } finally {
        BlockTrace.exitMethod(396);
    }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    try {
        BlockTrace.enterMethod(397);
        // Nothing is observed, so no change marks the binding dirty.
        return false;
    } finally {
        BlockTrace.exitMethod(397);
    }
    }
    @Override
    protected void executeBindings() {
    try {
        BlockTrace.enterMethod(398);
        synchronized(this) {
            // Clearing the flag is the whole rebind, as there are no values to write to views.
            this.dirtyFlags = 0;
        }
    } finally {
        BlockTrace.exitMethod(398);
    }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
