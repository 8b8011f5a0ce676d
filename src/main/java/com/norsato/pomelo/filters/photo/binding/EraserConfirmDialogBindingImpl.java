/*
 * Binds a dialog layout holding two TextViews, tv_tip and tv_cancel, under a FrameLayout root,
 * with no data variables. The static table maps each id to a slot in the array that mapBindings
 * fills, and the constructor casts those slots for the superclass. pendingFlags records one
 * pending rebind: invalidateAll sets it to 1 and schedules the rebind, executeBindings clears it,
 * and hasPendingBindings reports whether it is nonzero. The static block and each overridden
 * method pair a BlockTrace enter call with an exit call in finally, using the same number.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.nordadex.apm.trace.BlockTrace;

public class EraserConfirmDialogBindingImpl extends EraserConfirmDialogBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        try {
            BlockTrace.enterMethod(405);
            includedLayouts = null;
            // Slot 0 is reserved for the root view, so ids start at 1; the highest slot is 2,
            // which is why mapBindings is asked for 3 slots.
            viewIdMap = new android.util.SparseIntArray();
            viewIdMap.put(R.id.tv_tip, 1);
            viewIdMap.put(R.id.tv_cancel, 2);
        } finally {
            BlockTrace.exitMethod(405);
        }
    }
    @androidx.annotation.NonNull
    private final android.widget.FrameLayout rootLayout;

    public EraserConfirmDialogBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
    }
    private EraserConfirmDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: slot 2 (tv_cancel)
        // comes first and slot 1 (tv_tip) second.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The field initializer for pendingFlags runs before this body, so this call turns its -1
        // into 1 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(401);
            synchronized(this) {
                if (pendingFlags != 0) {
                    return true;
                }
            }
        } finally {
            BlockTrace.exitMethod(401);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        try {
            BlockTrace.enterMethod(402);
        } finally {
            BlockTrace.exitMethod(402);
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(400);
            synchronized(this) {
                    pendingFlags = 0x1L;
            }
            requestRebind();
        } finally {
            BlockTrace.exitMethod(400);
        }
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId,
        Object object,
        int fieldId)
    {
        try {
            BlockTrace.enterMethod(403);
        } finally {
            BlockTrace.exitMethod(403);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(404);
        synchronized(this) {
            pendingFlags = 0;
        }
    }
        finally {
            BlockTrace.exitMethod(404);
        }
}
    private  long pendingFlags = -1L;
}
