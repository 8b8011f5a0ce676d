/*
 * Binds a card layout whose FrameLayout root holds one id'd ImageView, with no variables and no
 * observed fields. The public constructor has ViewDataBinding.mapBindings collect the views into a
 * two-slot array. The private constructor passes slot 1 to the base class, keeps slot 0 as
 * rootLayout, and ends with invalidateAll, which sets the dirty flag and requests a rebind.
 * executeBindings only clears that flag, so hasPendingBindings returns false once a pass has run.
 * Every method wraps its body in BlockTrace begin and end calls inside try/finally.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.nordadex.apm.trace.BlockTrace;

public class ItemSubscribeCardBindingImpl extends ItemSubscribeCardBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @androidx.annotation.Nullable
    private static final SparseIntArray viewsWithIds;
    /**
     * Any nonzero value means a rebind is pending; it starts at -1 (all bits set), and
     * invalidateAll narrows it to 1 at the end of construction.
     */
    private long dirtyFlags = -1;
    @androidx.annotation.NonNull
    private final FrameLayout rootLayout;

    static {
        // The finally block calls end even if building the id table throws, so each begin has a
        // matching end.
        try {
            BlockTrace.begin(866);
            includes = null;
            // Maps view ids to their index in the bindings array
            viewsWithIds = new SparseIntArray();
            viewsWithIds.put(R.id.iv, 1);
        } finally {
            BlockTrace.end(866);
        }
    }

    public ItemSubscribeCardBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View view) {
        // Size 2 covers slot 0 for the root and slot 1 for the view registered under R.id.iv; the
        // static initializer has already built both tables by the time any instance is created.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, includes, viewsWithIds));
    }

    private ItemSubscribeCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
                , (ImageView) bindings[1]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on it.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.begin(862);
            synchronized (this) {
                if (dirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        } finally {
            BlockTrace.end(862);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        try {
            BlockTrace.begin(863);
            return true;
        } finally {
            BlockTrace.end(863);
        }
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.begin(861);
            synchronized (this) {
                dirtyFlags = 0b1;
            }
            requestRebind();
        } finally {
            BlockTrace.end(861);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            BlockTrace.begin(864);
            return false;
        } finally {
            BlockTrace.end(864);
        }
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.begin(865);
            synchronized (this) {
                this.dirtyFlags = 0;
            }
        } finally {
            BlockTrace.end(865);
        }
    }
}
