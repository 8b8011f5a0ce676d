/*
 * Binds the HSL layout. mapBindings fills a three-slot array with the root FrameLayout at 0 and
 * two RecyclerViews, rv_hsl_color and rv_seekbar, at 1 and 2, which go to the FragmentHslBinding
 * superclass in that order. The only state is one dirty flag under the instance lock. Construction
 * ends in invalidateAll, which sets the flag and schedules a rebind, and executeBindings later
 * clears it without updating any view. Variables and field changes have no effect.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.R;
import com.nordadex.apm.trace.BlockTrace;

public class FragmentHslBindingImpl extends FragmentHslBinding {

    /**
     * Assigned null in the static block: this layout has no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout mRoot;
    /**
     * Has no initializer, so it holds 0 during the super call and is set by the constructor body
     * afterwards.
     */
    private long mDirtyFlags;

    static {
        try {
            BlockTrace.enterMethod(473);
            sIncludes = null;
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.rv_hsl_color, 1);
            sViewsWithIds.put(R.id.rv_seekbar, 2);
        } finally {
            BlockTrace.exitMethod(473);
        }
    }

    public FragmentHslBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root plus the two ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentHslBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here the argument order matches slot order, 1 then 2.
        super(bindingComponent, root, 0, (RecyclerView) bindings[1], (RecyclerView) bindings[2]);
        // All bits set, then cut to 1 by invalidateAll at the end of this constructor.
        this.mDirtyFlags = -1L;
        this.mRoot = (FrameLayout) bindings[0];
        this.mRoot.setTag(null);
        // Registers this binding on the root view for later lookup.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(469);
            // The check and both returns sit inside the lock, so the answer comes from a single
            // read made under it.
            synchronized (this) {
                if (this.mDirtyFlags != 0) {
                    return true;
                }
                return false;
            }
        } finally {
            BlockTrace.exitMethod(469);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        try {
            BlockTrace.enterMethod(470);
            // Accepts any id and keeps nothing.
            return true;
        } finally {
            BlockTrace.exitMethod(470);
        }
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(468);
            synchronized (this) {
                // Bit 0 is the only flag.
                this.mDirtyFlags = 1L;
            }
            // Queues executeBindings rather than running it in this call.
            requestRebind();
        } finally {
            BlockTrace.exitMethod(468);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            BlockTrace.enterMethod(471);
            // Nothing is observed, so field changes never dirty the binding.
            return false;
        } finally {
            BlockTrace.exitMethod(471);
        }
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(472);
            synchronized (this) {
                // With no variables, resetting the flag is all the rebind does.
                this.mDirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(472);
        }
    }
}
