/*
 * Gives the superclass typed references to a layout holding an image, a view stub and a zoom
 * layout. mapBindings fills a 4-slot array. The constructor casts slots 1 and 3, wraps slot 2's
 * ViewStub in a ViewStubProxy linked back to this binding, and then schedules a rebind. The dirty
 * flag, declared at the end of the class, is shared by hasPendingBindings, invalidateAll and
 * executeBindings under the object's lock. executeBindings also runs the stub's binding once the
 * stub is inflated.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.ZoomRelativeLayout;
import com.nordadex.apm.trace.BlockTrace;

public class ActivitySplashBindingImpl extends ActivitySplashBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        try {
            BlockTrace.enterMethod(698);
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.iv, 1);
            sViewsWithIds.put(R.id.vs_part_1, 2);
            sViewsWithIds.put(R.id.zoom_close, 3);
        } finally {
            BlockTrace.exitMethod(698);
        }
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;


    public ActivitySplashBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the ids in slots 1 to 3 plus the root at 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivitySplashBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1], new ViewStubProxy((ViewStub) bindings[2])
            , (ZoomRelativeLayout) bindings[3]
            );
        // The field initializer at the bottom has already set this value right after super
        // returned. Both assignments happen before invalidateAll sets the flag to 1.
        this.mDirtyFlags = 0xffffffffffffffffL;
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);

        // Done before any inflation, so a binding made from the stub gets this one as its parent.
        stubView.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(694);
            synchronized (this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
            // Reached only after executeBindings has cleared the flag.
            return false;
        } finally {
            BlockTrace.exitMethod(694);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable  Object variable) {
        try {
            BlockTrace.enterMethod(695);
            // Any id gets true, though nothing is stored.
            return true;
        } finally {
            BlockTrace.exitMethod(695);
        }
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(693);
            synchronized(this) {
                mDirtyFlags = 0x1L;
            }
            requestRebind();
        } finally {
            BlockTrace.exitMethod(693);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            BlockTrace.enterMethod(696);
            // No fields are observed, so there is never a change to handle.
            return false;
        } finally {
            BlockTrace.exitMethod(696);
        }
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(697);
            synchronized(this) {
                // Cleared under the lock that hasPendingBindings also takes.
                mDirtyFlags = 0;
            }
            // Skipped until vs_part_1 is inflated, because getBinding returns null before then.
            if (stubView.getBinding() != null) {
                ViewDataBinding.executeBindingsOn(stubView.getBinding());
            }
        } finally {
            BlockTrace.exitMethod(697);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
