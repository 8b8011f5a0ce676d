/*
 * Binds a FrameLayout root with a RecyclerView and a CustomSeekbar found by id. The constructor
 * fills a three-slot array through mapBindings, hands slots 1 and 2 to the base class and keeps
 * slot 0 as mboundView0. mDirtyFlags is the only state: invalidateAll sets it to 0x1 and requests
 * a rebind, hasPendingBindings reads it under the lock, and executeBindings resets it to 0.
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
import com.norsato.pomelo.filters.photo.utils.widget.CustomSeekbar;
import com.nordadex.apm.trace.BlockTrace;

public class FragmentTuneBindingImpl extends FragmentTuneBinding  {

    /**
     * null means no included layouts for mapBindings to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        try {
            BlockTrace.enterMethod(680);
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.rv_seekbar, 1);
            sViewsWithIds.put(R.id.sb, 2);
        } finally {
            BlockTrace.exitMethod(680);
        }
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;


    public FragmentTuneBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 3: root at 0, rv_seekbar at 1 and sb at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentTuneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] must stay the RecyclerView and bindings[2] the CustomSeekbar, matching the
        // indexes in sViewsWithIds.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1], (CustomSeekbar) bindings[2]
            );
        // mDirtyFlags is declared at the end of the class, but its initializer still runs before
        // this body, right after super returns; both give all bits set, and invalidateAll below
        // then replaces them with 0x1.
        this.mDirtyFlags = 0xffffffffffffffffL;
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after mboundView0 and the root tag are set, so the requested rebind sees a complete
        // binding.
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(676);
            synchronized (this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
            // Only when no flag is set.
            return false;
        } finally {
            BlockTrace.exitMethod(676);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable  Object variable) {
        try {
            BlockTrace.enterMethod(677);
            // Accepts any id and stores nothing.
            return true;
        } finally {
            BlockTrace.exitMethod(677);
        }
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(675);
            synchronized(this) {
                // Overwrites the all-ones start value with the single flag this binding uses.
                mDirtyFlags = 0x1L;
            }
            requestRebind();
        } finally {
            BlockTrace.exitMethod(675);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            BlockTrace.enterMethod(678);
            // Nothing is observed, so field changes never dirty this binding.
            return false;
        } finally {
            BlockTrace.exitMethod(678);
        }
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(679);
            synchronized(this) {
                // Resetting to 0 is the whole pass; hasPendingBindings then returns false.
                mDirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(679);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
