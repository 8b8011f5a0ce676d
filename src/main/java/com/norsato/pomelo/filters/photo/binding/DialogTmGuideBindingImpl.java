/*
 * Binds the guide dialog layout to typed view fields. Five ids get slots 1 to 5, mapBindings fills
 * six slots from the root, and the constructor passes slots 1 to 5 to the parent while the root
 * RatioRelativeLayout from slot 0 stays in rootLayout. With nothing bound, dirtyFlags, guarded by
 * this object's lock, is the only state: invalidateAll sets it to 1 and asks for a rebind, and
 * executeBindings returns it to 0.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.nordadex.apm.trace.BlockTrace;

public class DialogTmGuideBindingImpl extends DialogTmGuideBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
static {
    try {
        BlockTrace.enterMethod(581);
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cv, 1);
        sViewsWithIds.put(R.id.cvv, 2);
        sViewsWithIds.put(R.id.zoom_close, 3);
        sViewsWithIds.put(R.id.tv_tip, 4);
        sViewsWithIds.put(R.id.tv_try, 5);
    } finally {
        BlockTrace.exitMethod(581);
    }
}
    // views
    @NonNull
    private final com.renvozo.ratiorelativelayout.RatioRelativeLayout rootLayout;

    public DialogTmGuideBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 6 is the root slot 0 plus ids 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogTmGuideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments are cast in the parent's order, not slot order: 1 (CardView), 2
        // (CardVideoView), 4 (tv_tip), 5 (tv_try), 3 (zoom_close).
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (com.norsato.pomelo.filters.photo.utils.widget.CardVideoView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView) bindings[5]
            , (com.norsato.pomelo.filters.photo.utils.widget.ZoomRelativeLayout) bindings[3]
            );
        // Slot 0 is claimed by no id and holds the root; its tag is cleared after mapping.
        this.rootLayout = (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
            setRootTag(root);
            invalidateAll();
    }
    @Override
    public void invalidateAll() {
    try {
        BlockTrace.enterMethod(576);
        synchronized(this) {
                // Setting 1 before requestRebind means hasPendingBindings already reports true
                // while the rebind waits.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    } finally {
        BlockTrace.exitMethod(576);
    }
    }

    @Override
    public boolean hasPendingBindings() {
    try {
        BlockTrace.enterMethod(577);
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    } finally {
        BlockTrace.exitMethod(577);
    }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
    try {
        BlockTrace.enterMethod(578);
            // Every variable id is answered with true; the value is dropped.
            return true;
    } finally {
        BlockTrace.exitMethod(578);
    }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    try {
        BlockTrace.enterMethod(579);
        return false;
    } finally {
        BlockTrace.exitMethod(579);
    }
    }
    @Override
    protected void executeBindings() {
    try {
        BlockTrace.enterMethod(580);
        synchronized(this) {
            // Zeroing the flags is all a rebind does here, as no view is written.
            this.dirtyFlags = 0;
        }
    } finally {
        BlockTrace.exitMethod(580);
    }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
