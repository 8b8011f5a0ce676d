/*
 * Binds an item layout with a FrameLayout root and four child views found by id. The constructor
 * builds a five-slot array from the root, passes the children to the superclass and stores the
 * root in a field. A long dirty flag under the binding's lock is set by invalidateAll and cleared
 * by executeBindings, and hasPendingBindings reports whether it is nonzero. The binding takes no
 * variables and watches no fields.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.CircleImageView;
import com.norsato.pomelo.filters.photo.utils.widget.round.RoundFrameLayout;
import com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView;
import com.nordadex.apm.trace.BlockTrace;

public class ItemPublishSampleBindingImpl extends ItemPublishSampleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * View id to slot: fl_thumb 1, iv_sample 2, tv_choose 3, tv_remove 4. Slot 0 holds the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Initialised to -1L with all bits set, so the binding counts as pending even before the
     * constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final FrameLayout rootLayout;

    static {
        try {
            // enterMethod and the exitMethod in finally use the same id, which keeps them paired
            // even when the block throws.
            BlockTrace.enterMethod(443);
            sIncludes = null;
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.fl_thumb, 1);
            sViewsWithIds.put(R.id.iv_sample, 2);
            sViewsWithIds.put(R.id.tv_choose, 3);
            sViewsWithIds.put(R.id.tv_remove, 4);
        } finally {
            BlockTrace.exitMethod(443);
        }
    }

    public ItemPublishSampleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 equals the root slot plus four mapped ids, which is the highest slot plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemPublishSampleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here the arguments follow slot order, 1 through 4. Each cast must match the type of the
        // view behind that id.
        super(bindingComponent, root, 0
                , (RoundFrameLayout) bindings[1]
                , (CircleImageView) bindings[2]
                , (RoundTextView) bindings[3]
                , (TextView) bindings[4]
        );
        // The root is read from slot 0 and its tag is cleared before setRootTag ties the binding
        // to it.
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last, so every view reference is in place before the first rebind is requested.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(439);
            synchronized (this) {
                // When the flag is nonzero, true is returned from inside try; otherwise finally
                // runs exitMethod and execution falls through to return false.
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
        } finally {
            BlockTrace.exitMethod(439);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        try {
            BlockTrace.enterMethod(440);
        } finally {
            BlockTrace.exitMethod(440);
        }
        // The id and value are never stored; the result is true for any input.
        return true;
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(438);
            synchronized (this) {
                // Sets the flag to 1 under the same lock that hasPendingBindings reads with.
                mDirtyFlags = 0x1L;
            }
            requestRebind();
        } finally {
            BlockTrace.exitMethod(438);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            BlockTrace.enterMethod(441);
        } finally {
            BlockTrace.exitMethod(441);
        }
        // With no observed fields, a change never marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(442);
            synchronized (this) {
                // A rebind only sets the flag to 0, so hasPendingBindings stays false until the
                // next invalidateAll.
                mDirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(442);
        }
    }
}
