/*
 * Binds a makeup-management row whose root is a RatioRelativeLayout holding a PressImageView drag
 * handle, an ImageView thumbnail, a divider View and a TextView name. mapBindings fills five slots
 * from the static id table; the private constructor passes slots 1 to 4 to ItemMakeupManageBinding
 * in that class's order and keeps slot 0 as the root. A dirty flag under the instance lock is
 * shared by invalidateAll, hasPendingBindings and executeBindings. With no variables or observed
 * fields, a binding pass only resets it.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.PressImageView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.nordadex.apm.trace.BlockTrace;

public class ItemMakeupManageBindingImpl extends ItemMakeupManageBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        try {
            BlockTrace.enterMethod(806);
            sIncludes = null;
            // Ids map to slots 1 to 4; the extra slot 0 holds the root, giving the size of 5
            // passed to mapBindings.
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.v_drag, 1);
            sViewsWithIds.put(R.id.iv_thumb, 2);
            sViewsWithIds.put(R.id.v_line, 3);
            sViewsWithIds.put(R.id.tv_name, 4);
        } finally {
            BlockTrace.exitMethod(806);
        }
    }

    /**
     * All bits are set at first; the constructor's invalidateAll narrows this to 1.
     */
    private long mDirtyFlags = -1;

    @androidx.annotation.NonNull
    private final RatioRelativeLayout mRoot;

    public ItemMakeupManageBindingImpl(@androidx.annotation.Nullable final DataBindingComponent bindingComponent, @androidx.annotation.NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemMakeupManageBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The superclass receives slots 2, 4, 1, 3: thumbnail, name, drag handle, divider. Each
        // slot is cast to a different type, so a wrong index fails with ClassCastException.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (TextView) bindings[4]
                , (PressImageView) bindings[1]
                , (View) bindings[3]
        );
        this.mRoot = (RatioRelativeLayout) bindings[0];
        // Clears the root layout's plain tag after mapping, before setRootTag runs.
        this.mRoot.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(802);
            synchronized (this) {
                // Nonzero means a pass is due; the lock keeps this 64-bit read consistent with
                // writers on other threads.
                if (this.mDirtyFlags != 0) {
                    return true;
                }
            }
            // The return sits inside try, so finally calls exitMethod whichever branch is taken.
            return false;
        } finally {
            BlockTrace.exitMethod(802);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable final Object variable) {
        try {
            BlockTrace.enterMethod(803);
            // No variables are defined, so every id gets true and nothing is stored.
            return true;
        } finally {
            BlockTrace.exitMethod(803);
        }
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(801);
            synchronized (this) {
                this.mDirtyFlags = 0x1L;
            }
            // Marking dirty first ensures the scheduled pass and any hasPendingBindings call both
            // see pending work.
            requestRebind();
        } finally {
            BlockTrace.exitMethod(801);
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        try {
            BlockTrace.enterMethod(804);
        } finally {
            BlockTrace.exitMethod(804);
        }
        // The value is returned after the finally block has already run exitMethod; false means no
        // rebind for any field change.
        return false;
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(805);
            synchronized (this) {
                // Zero marks the binding as clean until the next invalidateAll.
                this.mDirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(805);
        }
    }
}
