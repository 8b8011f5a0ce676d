/*
 * Binds a sub-bar layout with a RatioRelativeLayout root and two ImageViews, with no bound
 * expressions. A static table sends each view id to a slot in the array that mapBindings fills.
 * The constructor casts those slots into the superclass fields, tags the root and calls
 * invalidateAll. The dirty flag word then goes from all bits set, to 0x1 on invalidateAll, to 0
 * once executeBindings runs, and that word is all hasPendingBindings checks.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.nordadex.apm.trace.BlockTrace;

public class LayoutSubBarBindingImpl extends LayoutSubBarBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        try {
            BlockTrace.enterMethod(467);

            // Maps each view id to its slot: iv_pro goes to bindings[1] and iv_forward to
            // bindings[2], while slot 0 is kept for the root view.
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.iv_pro, 1);
            sViewsWithIds.put(R.id.iv_forward, 2);
        } finally {
            BlockTrace.exitMethod(467);
        }
    }

    // views
    @androidx.annotation.NonNull
    private final RatioRelativeLayout mRoot;
    private long mDirtyFlags = -1;

    public LayoutSubBarBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The count 3 sizes the array as the root plus the two mapped ids, so any id added to the
        // table needs this count raised to match.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LayoutSubBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass constructor's order, so iv_forward's slot 2 is
        // passed ahead of iv_pro's slot 1.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (ImageView) bindings[1]
        );
        this.mRoot = (RatioRelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(463);

            synchronized (this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
        } finally {
            BlockTrace.exitMethod(463);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        try {
            BlockTrace.enterMethod(464);
        } finally {
            BlockTrace.exitMethod(464);
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(462);

            synchronized (this) {
                mDirtyFlags = 0x1L;
            }
            requestRebind();
        } finally {
            BlockTrace.exitMethod(462);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            BlockTrace.enterMethod(465);
        } finally {
            BlockTrace.exitMethod(465);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(466);

            synchronized (this) {
                mDirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(466);
        }
    }
}
