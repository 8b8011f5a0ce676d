/*
 * Binds a preset row whose root is a SwipeMenuLayout holding six identified views: a
 * PressImageView, an ImageView, a plain View and three TextViews. There are no variables or
 * expressions. mapBindings fills slots from the id table, and the constructor passes the six views
 * to the superclass. mDirtyFlags, declared at the end of the class, is shared by the rebind
 * methods under this object's lock.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.PressImageView;
import com.norsato.pomelo.filters.photo.utils.widget.SwipeMenuLayout;
import com.nordadex.apm.trace.BlockTrace;

public class ItemPresetManagerBindingImpl extends ItemPresetManagerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        try {
            BlockTrace.enterMethod(279);
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.v_drag, 1);
            sViewsWithIds.put(R.id.iv_thumb, 2);
            sViewsWithIds.put(R.id.v_line, 3);
            sViewsWithIds.put(R.id.tv_name, 4);
            sViewsWithIds.put(R.id.tv_rename, 5);
            // Six ids in slots 1 to 6 plus the root in slot 0 give the 7 slots requested below.
            sViewsWithIds.put(R.id.tv_delete, 6);
        } finally {
            BlockTrace.exitMethod(279);
        }
    }
    // views
    @NonNull
    private final SwipeMenuLayout mboundView0;


    public ItemPresetManagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ItemPresetManagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameter order differs from slot order: iv_thumb from slot 2 comes first, tv_delete
        // from slot 6 second, and the slot-1 PressImageView fifth. A type mismatch at any slot
        // throws ClassCastException.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2], (TextView) bindings[6], (TextView) bindings[4]
            , (TextView) bindings[5], (PressImageView) bindings[1], (View) bindings[3]
            );
        // Field initializers run right after super() returns, so this repeats the all-ones
        // starting value; invalidateAll below then lowers it to 1.
        this.mDirtyFlags = 0xffffffffffffffffL;
        this.mboundView0 = (SwipeMenuLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(275);
            synchronized (this) {
                // True from construction until the first executeBindings clears the flag.
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        } finally {
            BlockTrace.exitMethod(275);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable  Object variable) {
        try {
            BlockTrace.enterMethod(276);
            // Accepts any id and keeps nothing, since this binding stores no variables.
            return true;
        } finally {
            BlockTrace.exitMethod(276);
        }
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(274);
            synchronized(this) {
                mDirtyFlags = 0x1L;
            }
            requestRebind();
        } finally {
            BlockTrace.exitMethod(274);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            BlockTrace.enterMethod(277);
            return false;
        } finally {
            BlockTrace.exitMethod(277);
        }
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(278);
            synchronized(this) {
                mDirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(278);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
