/*
 * Binds an item layout with a RatioRelativeLayout root and five child views found by id, one of
 * them used as a RadioButton. The constructor maps views from the root into a six-slot array,
 * gives the children to the superclass and keeps the root in a field. A dirty flag under the
 * binding's lock is set by invalidateAll, cleared by executeBindings and tested by
 * hasPendingBindings. No variable or field is bound, so a rebind changes no view.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.nordadex.apm.trace.BlockTrace;

public class ItemStudioBottomRadioBindingImpl extends ItemStudioBottomRadioBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * View id to slot: iv_new_looks 1, iv_icon 2, tv_name 3, iv_point 4, iv_lock 5. Slot 0 is the
     * root.
     */
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        try {
            // Paired with the exitMethod in finally under the same id, so the exit runs even if
            // the block throws.
            BlockTrace.enterMethod(830);
            includes = null;
            viewIdMap = new SparseIntArray();
            viewIdMap.put(R.id.iv_new_looks, 1);
            viewIdMap.put(R.id.iv_icon, 2);
            viewIdMap.put(R.id.tv_name, 3);
            viewIdMap.put(R.id.iv_point, 4);
            viewIdMap.put(R.id.iv_lock, 5);
        } finally {
            BlockTrace.exitMethod(830);
        }
    }

    @NonNull
    private final RatioRelativeLayout rootLayout;

    public ItemStudioBottomRadioBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 covers the root slot plus five mapped ids. Adding an id needs both a put and a larger
        // count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewIdMap));
    }

    private ItemStudioBottomRadioBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments go in this order: iv_icon (2) as a RadioButton, iv_lock (5), iv_new_looks
        // (1), iv_point (4) as a plain View, and tv_name (3). The view behind each id must match
        // its cast.
        super(bindingComponent, root, 0
                , (RadioButton) bindings[2]
                , (ImageView) bindings[5]
                , (ImageView) bindings[1]
                , (View) bindings[4]
                , (TextView) bindings[3]
        );
        this.rootLayout = (RatioRelativeLayout) bindings[0];
        // The root's tag is cleared, then setRootTag attaches this binding to the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // dirtyFlags is declared further down, but its all-ones initial value is already set at
        // this point, because instance initializers run right after super returns. invalidateAll
        // now replaces that value with 1.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(826);
            synchronized (this) {
                // 0xffffffffffffffffL is -1L, so before the first invalidate this check is already
                // true.
                if (dirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        } finally {
            BlockTrace.exitMethod(826);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        try {
            BlockTrace.enterMethod(827);
            // The value is ignored, and true is returned for any id.
            return true;
        } finally {
            BlockTrace.exitMethod(827);
        }
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(825);
            synchronized (this) {
                dirtyFlags = 0x1L;
            }
            // The rebind is requested after the lock is released.
            requestRebind();
        } finally {
            BlockTrace.exitMethod(825);
        }
    }

    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            BlockTrace.enterMethod(828);
            // The switch has only a default branch, so every local field id returns false and no
            // field change triggers a rebind.
            switch (localFieldId) {
                default:
                    return false;
            }
        } finally {
            BlockTrace.exitMethod(828);
        }
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(829);
            synchronized (this) {
                // Resetting the flag is the whole rebind; no view is updated.
                this.dirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(829);
        }
    }
}
