/*
 * Binds a management screen made of a RelativeLayout root, a back TextView, an add ImageView and a
 * RecyclerView. The three child views are found through the id-to-slot table and passed to the
 * base class constructor. The dirty flag moves from -1 to 0x1 in invalidateAll, which also
 * schedules a rebind, and then to 0 in executeBindings. No view is written during that rebind.
 * Each overridden method is traced with a BlockTrace enter/exit pair, and the exit sits in finally
 * so that early returns are traced too.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.R;
import com.nordadex.apm.trace.BlockTrace;

public class HashtagManageBindingImpl extends HashtagManageBinding  {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        try {
            BlockTrace.enterMethod(644);
            sIncludes = null;
            // The slot numbers set where each view lands in the array from mapBindings: tv_back
            // goes to 1, iv_add to 2 and rv to 3.
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.tv_back, 1);
            sViewsWithIds.put(R.id.iv_add, 2);
            sViewsWithIds.put(R.id.rv, 3);
        } finally {
            BlockTrace.exitMethod(644);
        }
    }
    // views
    @androidx.annotation.NonNull
    private final RelativeLayout rootLayout;

    public HashtagManageBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The count of 4 is the root plus the three views with ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private HashtagManageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's parameter order, not the slot order, so
        // bindings 2, 3, 1 give the ImageView, the RecyclerView and the TextView.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (RecyclerView) bindings[3]
            , (TextView) bindings[1]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(640);
            synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
            // This return is inside try, so the finally trace exit still runs before the caller
            // gets false.
            return false;
        } finally {
            BlockTrace.exitMethod(640);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        try {
            BlockTrace.enterMethod(641);
        } finally {
            BlockTrace.exitMethod(641);
        }
        // Returns true for any variable id without storing anything.
        return true;
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(639);
            synchronized(this) {
                mDirtyFlags = 0x1L;
            }
            // The rebind is requested outside the lock, after the flag is already set.
            requestRebind();
        } finally {
            BlockTrace.exitMethod(639);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            BlockTrace.enterMethod(642);
        } finally {
            BlockTrace.exitMethod(642);
        }
        // With no observed fields, no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(643);
            synchronized(this) {
                mDirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(643);
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;
}
