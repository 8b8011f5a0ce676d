/*
 * Binds an item layout whose RatioRelativeLayout root holds a CustomSeekbar and three text views
 * found by id. The constructor maps the views from the root into a five-slot array, passes the
 * four children to the superclass and keeps the root in mRoot. A dirty flag under the binding's
 * lock is set by invalidateAll, cleared by executeBindings and checked by hasPendingBindings, so
 * rebinding only toggles this state.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.CustomSeekbar;
import com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.nordadex.apm.trace.BlockTrace;

/**
 * 调整滚动条 item
 */
public class ItemSeekbarBindingImpl extends ItemSeekbarBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * View id to slot: tv_name 1, tv_pro_badge 2, tv_progress 3, sb_alpha 4. Slot 0 is the root.
     */
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        try {
            // The enterMethod id matches the exitMethod in finally, so the trace pair closes even
            // when a put throws.
            BlockTrace.enterMethod(351);

            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.tv_name, 1);
            sViewsWithIds.put(R.id.tv_pro_badge, 2);
            sViewsWithIds.put(R.id.tv_progress, 3);
            sViewsWithIds.put(R.id.sb_alpha, 4);
        } finally {
            BlockTrace.exitMethod(351);
        }
    }

    // views
    @androidx.annotation.NonNull
    private final RatioRelativeLayout mRoot;
    /**
     * The int literal -1 widens to the long -1L, which has every bit set. That makes the binding
     * pending before invalidateAll sets the flag to 1.
     */
    private long mDirtyFlags = -1;

    public ItemSeekbarBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 5 is the root slot plus the four mapped ids, and it must stay above the highest slot
        // number.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemSeekbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments go in this order: sb_alpha (4), tv_name (1), tv_pro_badge (2), tv_progress
        // (3). Each cast has to match the view type of that id.
        super(bindingComponent, root, 0
                , (CustomSeekbar) bindings[4]
                , (TextView) bindings[1]
                , (RoundTextView) bindings[2]
                , (TextView) bindings[3]
        );
        // The root is stored after super returns, its tag is cleared, and then setRootTag ties
        // this binding to it.
        this.mRoot = (RatioRelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        // Runs last, so the views are all referenced before a rebind is requested.
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(347);

            synchronized (this) {
                // True whenever the flag is nonzero, whether it still holds the initial -1 or the
                // 1 set by invalidateAll.
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
        } finally {
            BlockTrace.exitMethod(347);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        try {
            BlockTrace.enterMethod(348);
        } finally {
            BlockTrace.exitMethod(348);
        }
        // True for any id; the value is discarded.
        return true;
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(346);

            synchronized (this) {
                mDirtyFlags = 0x1L;
            }
            // Outside the lock, so the rebind request never runs while the lock is held.
            requestRebind();
        } finally {
            BlockTrace.exitMethod(346);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            BlockTrace.enterMethod(349);
        } finally {
            BlockTrace.exitMethod(349);
        }
        // No observed field, so no change ever leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(350);

            synchronized (this) {
                // Only sets the flag to 0; the seekbar and text views keep whatever values other
                // code gives them.
                mDirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(350);
        }
    }
}
