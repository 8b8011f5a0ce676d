/*
 * Concrete binding for the unlock bar layout. It fills the abstract LayoutUnlockBarBinding with
 * views found by id and tracks whether a rebind is pending. The static block builds the table from
 * view id to slot that mapBindings uses at construction. The public constructor maps the root into
 * a four-slot array, passes slots 3, 2 and 1 up to the base class, and keeps slot 0 as the root
 * layout. No variable or observed field is handled, so executeBindings only clears the flag that
 * invalidateAll sets. The static block and all five overrides each pair BlockTrace.enterMethod
 * with an exitMethod of the same number in a finally block.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.ui.share.widget.AutoFitTextView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.nordadex.apm.trace.BlockTrace;

public class LayoutUnlockBarBindingImpl extends LayoutUnlockBarBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @androidx.annotation.Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        try {
            BlockTrace.enterMethod(824);
            // No included layouts, so mapBindings receives null for them.
            includes = null;
            // tv_content goes to slot 1, iv_unlock to slot 2 and iv_forward to slot 3. Slot 0 is
            // the root, so the bindings array needs four entries.
            viewsWithIds = new SparseIntArray();
            viewsWithIds.put(R.id.tv_content, 1);
            viewsWithIds.put(R.id.iv_unlock, 2);
            viewsWithIds.put(R.id.iv_forward, 3);
        } finally {
            BlockTrace.exitMethod(824);
        }
    }

    // views
    @androidx.annotation.NonNull
    private final RatioRelativeLayout rootLayout;

    public LayoutUnlockBarBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The 4 is the slot count: the root plus the three ids registered in the static block.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }
    private LayoutUnlockBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed fields, then the views in the order slot 3 (iv_forward), slot 2
        // (iv_unlock), slot 1 (tv_content). Changing an index would hand over the wrong view, or
        // fail the cast if slot 1 were not an AutoFitTextView.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (ImageView) bindings[2]
            , (AutoFitTextView) bindings[1]
            );
        this.rootLayout = (RatioRelativeLayout) bindings[0];
        // Clears the root layout's tag after mapping. setRootTag then stores this binding on root
        // so the binding can later be looked up from the view.
        rootLayout.setTag(null);
        setRootTag(root);
        // The dirtyFlags initializer (all bits set) has already run, after super returned. This
        // call replaces that value with 1 and requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(819);
            synchronized(this) {
                // Any non-zero value means a pass is pending. 1 is the only non-zero value this
                // class assigns.
                dirtyFlags = 1L;
            }
            requestRebind();
        } finally {
            BlockTrace.exitMethod(819);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(820);
            synchronized(this) {
                if (dirtyFlags != 0) {
                    // The finally block still runs on this early return, so exitMethod(820) is
                    // called on both outcomes.
                    return true;
                }
            }
        } finally {
            BlockTrace.exitMethod(820);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        try {
            BlockTrace.enterMethod(821);
        } finally {
            BlockTrace.exitMethod(821);
        }
        // Nothing is stored, and true is returned for every variableId.
        return true;
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(823);
            synchronized(this) {
                // There are no view updates, so resetting to 0 is the whole binding pass.
                // Afterwards hasPendingBindings returns false until invalidateAll runs again.
                dirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(823);
        }
    }

    // dirty count
    private long dirtyFlags = 0xffffffffffffffffL;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId ) {
        try {
            BlockTrace.enterMethod(822);
        } finally {
            BlockTrace.exitMethod(822);
        }
        // With 0 observed fields, no field change is handled, and returning false tells the base
        // class no rebind is needed.
        return false;
    }

}
