/*
 * Binds a title item: a LinearLayout root holding a name TextView and a description TextView, with
 * no variables or expressions. The id table feeds mapBindings, and the constructor passes the
 * found views to the superclass. invalidateAll, executeBindings and hasPendingBindings share one
 * dirty-flag word under this object's lock.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.nordadex.apm.trace.BlockTrace;

public class ItemMarketTitleBindingImpl extends ItemMarketTitleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        try {
            BlockTrace.enterMethod(569);
            sIncludes = null;
            sViewsWithIds = new SparseIntArray();
            // Slot 1 is tv_name and slot 2 is tv_description; with the root at slot 0, the array
            // needs 3 entries.
            sViewsWithIds.put(R.id.tv_name, 1);
            sViewsWithIds.put(R.id.tv_description, 2);
        } finally {
            BlockTrace.exitMethod(569);
        }
    }

    public ItemMarketTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemMarketTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot-2 description view goes first, matching the superclass parameter order rather
        // than slot order.
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and asks for a rebind, so a first pass of executeBindings follows
        // construction.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(565);
            synchronized (this) {
                // Read under the same lock that invalidateAll and executeBindings write under, so
                // the latest write to the long is seen.
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
        } finally {
            BlockTrace.exitMethod(565);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        try {
            BlockTrace.enterMethod(566);
        } finally {
            BlockTrace.exitMethod(566);
        }
        // No variable is stored: every id is accepted and its value dropped, and the trace pair
        // closes before true is returned.
        return true;
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(564);
            synchronized (this) {
                mDirtyFlags = 0x1L;
            }
            requestRebind();
        } finally {
            BlockTrace.exitMethod(564);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            BlockTrace.enterMethod(567);
        } finally {
            BlockTrace.exitMethod(567);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(568);
            synchronized (this) {
                mDirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(568);
        }
    }
}
