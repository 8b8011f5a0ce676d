/*
 * Binds a layout whose root FrameLayout holds an AlbumRecyclerView and an empty-state
 * LinearLayout. The public constructor has mapBindings fill a three-slot array, with the root in
 * slot 0 and the id table sending rv to 1 and ll_empty to 2. The private constructor casts those
 * slots for the FragmentEditedPhotoBinding superclass. The binding keeps no variables or observed
 * fields, so one dirty flag is its only state: invalidateAll sets it and requests a rebind,
 * executeBindings clears it without touching any view, and hasPendingBindings reports whether it
 * is still set.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.ui.album.AlbumRecyclerView;
import com.nordadex.apm.trace.BlockTrace;

public class FragmentEditedPhotoBindingImpl extends FragmentEditedPhotoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 is left for the
     * root, so the ids take 1 and 2.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        try {
            BlockTrace.enterMethod(479);
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.rv, 1);
            sViewsWithIds.put(R.id.ll_empty, 2);
        } finally {
            BlockTrace.exitMethod(479);
        }
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;


    public FragmentEditedPhotoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 passed to mapBindings is the slot count: the root plus the two mapped ids. Adding
        // an id view means raising it and extending the table together.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentEditedPhotoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes views in its own parameter order, ll_empty (slot 2) before rv (slot
        // 1), not slot order; the 0 is the count of observed local fields, of which this binding
        // has none.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[2], (AlbumRecyclerView) bindings[1]
            );
        // All 64 bits set (-1 as a long), then narrowed to the single bit 0x1 by invalidateAll
        // below; the field's own initializer has already run, after the super call returned, and
        // this line overwrites it.
        this.mDirtyFlags = 0xffffffffffffffffL;
        this.mboundView0 = (FrameLayout) bindings[0];
        // mapBindings has already placed the root in slot 0, so its tag is cleared.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Last step of construction, so a rebind is pending once the object is ready.
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(475);
            // Reads the flag under the same lock that invalidateAll and executeBindings write it
            // under, so a value set on another thread is seen.
            synchronized (this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        } finally {
            BlockTrace.exitMethod(475);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable  Object variable) {
        try {
            BlockTrace.enterMethod(476);
            // Returns true for any id and stores nothing, as this binding keeps no variables.
            return true;
        } finally {
            BlockTrace.exitMethod(476);
        }
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(474);
            synchronized(this) {
                mDirtyFlags = 0x1L;
            }
            // Runs after the lock is released and schedules executeBindings rather than running it
            // here.
            requestRebind();
        } finally {
            BlockTrace.exitMethod(474);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            BlockTrace.enterMethod(477);
            // No fields are observed, so no field change ever marks the binding dirty.
            return false;
        } finally {
            BlockTrace.exitMethod(477);
        }
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(478);
            synchronized(this) {
                // Clearing to 0 is the whole rebind, since there are no view values to set;
                // hasPendingBindings then returns false until the next invalidateAll.
                mDirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(478);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
