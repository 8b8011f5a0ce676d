/*
 * Binds the horizontal progress dialog layout to typed view fields. viewIdsWithIds sends lv,
 * tv_msg and tv_des to slots 1 to 3, mapBindings fills a four-slot array, and the root FrameLayout
 * in slot 0 stays in rootLayout. Method bodies are timed with MethodTrace enter and exit, the exit
 * in finally, and dirtyFlags is read and written only under this object's monitor.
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

import com.norsato.pomelo.filters.photo.utils.widget.LoadingView;
import com.nordadex.apm.core.trace.MethodTrace;

/**
 * Same shape as DialogCustomBindingImpl over three mapped views. Nothing is bound, so a rebind only
 * clears dirtyFlags.
 */
public class DialogProgressHorizontalBindingImpl extends DialogProgressHorizontalBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        try {
            MethodTrace.enter(563);
            includedLayouts = null;
            viewsWithIds = new SparseIntArray();
            viewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.lv, 1);
            viewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.tv_msg, 2);
            // The slot numbers here are the indexes the constructor casts; for example, tv_des at
            // 3 is the first TextView argument.
            viewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.tv_des, 3);
        } finally {
            MethodTrace.exit(563);
        }
    }
    @NonNull
    private final FrameLayout rootLayout;

    public DialogProgressHorizontalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 4 is slot 0 for the root plus the three mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
    }
    private DialogProgressHorizontalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The LoadingView comes from slot 1, then slot 3 and slot 2 as TextViews in the parent's
        // parameter order.
        super(bindingComponent, root, 0
            , (LoadingView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        // The root is kept here, not in the parent, and its tag is cleared once mapping has used
        // it.
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        try {
            MethodTrace.enter(558);
            synchronized(this) {
                    dirtyFlags = 0x1L;
            }
            requestRebind();
        } finally {
            MethodTrace.exit(558);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            MethodTrace.enter(559);
            synchronized(this) {
                // Any nonzero value counts as pending: 1 after invalidateAll, or all bits set
                // before the first call.
                if (dirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        } finally {
            MethodTrace.exit(559);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        try {
            MethodTrace.enter(560);
            // No variable is stored, so every id gets true.
            return true;
        } finally {
            MethodTrace.exit(560);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            MethodTrace.enter(561);
            return false;
        } finally {
            MethodTrace.exit(561);
        }
    }


    @Override
    protected void executeBindings() {
        try {
            MethodTrace.enter(562);
            synchronized(this) {
                this.dirtyFlags = 0;
            }
        } finally {
            MethodTrace.exit(562);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
