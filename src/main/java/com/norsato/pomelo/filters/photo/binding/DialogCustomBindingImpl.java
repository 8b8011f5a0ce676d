/*
 * Binds a LinearLayout-rooted layout with a title, a content text and two buttons to the fields of
 * DialogCustomBinding, with no variables or expressions. The public constructor gets a six-slot
 * view array from mapBindings, and the private constructor casts each slot into the superclass
 * fields. The dirtyFlags field is the only mutable state. invalidateAll sets it to 1 and requests
 * a rebind, executeBindings resets it to 0, and hasPendingBindings reports whether it is nonzero,
 * with every access synchronized on this object.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordadex.apm.core.trace.MethodTrace;

public class DialogCustomBindingImpl extends DialogCustomBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        try {
            MethodTrace.enter(656);
            // There are no included layouts, so mapBindings has nothing nested to resolve.
            includedLayouts = null;
            // Id map entries take slots 1–5. Slot 0 is left for the root view.
            viewsWithIds = new SparseIntArray();
            viewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.rl_dialog_normal_content, 1);
            viewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.tv_normal_dialog_title, 2);
            viewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.tv_normal_dialog_content, 3);
            viewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.tv_dialog_accept, 4);
            viewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.tv_dialog_refuse, 5);
        } finally {
            MethodTrace.exit(656);
        }
    }
    @NonNull
    private final LinearLayout rootLayout2;

    public DialogCustomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the largest slot in viewsWithIds (5) plus one. Going beyond it for a new entry
        // would index past the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewsWithIds));
    }
    private DialogCustomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass parameter order differs from the slot order. Slots 4 and 5
        // (tv_dialog_accept, tv_dialog_refuse) are cast to Button and passed before the TextViews
        // in slots 3 and 2, so the layout must declare those ids as Buttons.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (Button) bindings[4]
            , (Button) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        // Slot 0 holds the layout root, which mapBindings always places first.
        this.rootLayout2 = (LinearLayout) bindings[0];
        // Clears the root's binding tag now that mapping is done.
        this.rootLayout2.setTag(null);
        setRootTag(root);
        // Moves the flag from all-bits-set to 1 and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        try {
            MethodTrace.enter(651);
            synchronized(this) {
                    dirtyFlags = 0x1L;
            }
            // Runs outside the synchronized block, so the lock is not held while the rebind is
            // requested.
            requestRebind();
        } finally {
            MethodTrace.exit(651);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            MethodTrace.enter(652);
            synchronized(this) {
                if (dirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        } finally {
            MethodTrace.exit(652);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        try {
            MethodTrace.enter(653);
            // Accepts any variable id without storing the value.
            return true;
        } finally {
            MethodTrace.exit(653);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            MethodTrace.enter(654);
            // No observed fields exist, so returning false means a change never triggers a rebind.
            return false;
        } finally {
            MethodTrace.exit(654);
        }
    }


    @Override
    protected void executeBindings() {
        try {
            MethodTrace.enter(655);
            synchronized(this) {
                // Resetting the flag is all a rebind does here, because no expressions are bound.
                this.dirtyFlags = 0;
            }
        } finally {
            MethodTrace.exit(655);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
