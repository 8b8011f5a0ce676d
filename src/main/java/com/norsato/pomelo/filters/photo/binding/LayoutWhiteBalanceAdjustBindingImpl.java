/*
 * Binds a white-balance adjust panel: a RatioRelativeLayout root holding a name label, a
 * CustomSeekbar, a progress label and an ImageView, with no bound expressions. Static tables give
 * mapBindings the slot for each view id, and the constructor casts the filled slots into the
 * superclass fields before tagging the root. invalidateAll, executeBindings and hasPendingBindings
 * share one dirty flag word, which each of them reads or writes inside a block synchronized on
 * this.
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
import com.norsato.pomelo.filters.photo.utils.widget.CustomSeekbar;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.nordadex.apm.trace.BlockTrace;

public class LayoutWhiteBalanceAdjustBindingImpl extends LayoutWhiteBalanceAdjustBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        try {
            BlockTrace.enterMethod(291);
            includes = null;
            // Worked mapping: R.id.sb_alpha goes to slot 2, so bindings[2] is the CustomSeekbar
            // passed to the superclass, and slot 0 stays for the root layout.
            viewIdMap = new SparseIntArray();
            viewIdMap.put(R.id.tv_name, 1);
            viewIdMap.put(R.id.sb_alpha, 2);
            viewIdMap.put(R.id.tv_progress, 3);
            viewIdMap.put(R.id.iv_awb_btn, 4);
        } finally {
            BlockTrace.exitMethod(291);
        }
    }

    @NonNull
    private final RatioRelativeLayout rootLayout;

    public LayoutWhiteBalanceAdjustBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four ids in viewIdMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIdMap));
    }

    private LayoutWhiteBalanceAdjustBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[4]
                , (CustomSeekbar) bindings[2]
                , (TextView) bindings[1]
                , (TextView) bindings[3]
        );
        this.rootLayout = (RatioRelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(287);
            synchronized (this) {
                // Returns true until executeBindings has cleared the flags. That includes the
                // moment right after construction, when invalidateAll has set them to 0x1.
                if (dirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        } finally {
            BlockTrace.exitMethod(287);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        try {
            BlockTrace.enterMethod(288);
            return true;
        } finally {
            BlockTrace.exitMethod(288);
        }
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(286);
            synchronized (this) {
                dirtyFlags = 0x1L;
            }
            requestRebind();
        } finally {
            BlockTrace.exitMethod(286);
        }
    }

    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            BlockTrace.enterMethod(289);
            // The switch has only a default branch, so no field change ever asks for a rebind.
            switch (localFieldId) {
                default:
                    return false;
            }
        } finally {
            BlockTrace.exitMethod(289);
        }
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(290);
            synchronized (this) {
                this.dirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(290);
        }
    }
}
