/*
 * Binds a LinearLayout-rooted layout with a content area, title and content texts, an EditText and
 * two buttons to the fields of DialogPresetCreateBinding, with no variables or expressions. The
 * public constructor builds a seven-slot view array through mapBindings, and the private
 * constructor casts the slots into the superclass fields. Pending work lives in mDirtyFlags,
 * guarded by this object's monitor: invalidateAll sets it and requests a rebind, executeBindings
 * clears it, and hasPendingBindings checks it.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;

public class DialogPresetCreateBindingImpl extends DialogPresetCreateBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(770);
            // view id -> index in the bindings array
            sViewsWithIds.put(R.id.rl_dialog_normal_content, 1);
            sViewsWithIds.put(R.id.tv_normal_dialog_title, 2);
            sViewsWithIds.put(R.id.tv_normal_dialog_content, 3);
            sViewsWithIds.put(R.id.etv_effect_name, 4);
            sViewsWithIds.put(R.id.tv_dialog_accept, 5);
            sViewsWithIds.put(R.id.tv_dialog_refuse, 6);
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(770);
        }
    }

    // views
    @androidx.annotation.NonNull
    private final LinearLayout mRoot;

    /**
     * All bits are set, assigned after super(...) returns, and then narrowed to 1 by the
     * constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public DialogPresetCreateBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The 7 is the highest mapped slot (6) plus one, with slot 0 for the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private DialogPresetCreateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes its views in the order 4, 1, 5, 6, 3, 2. For example, the EditText
        // in slot 4 comes first and the Buttons in slots 5 and 6 come before the TextViews, so
        // reordering the casts would bind the wrong views or throw.
        super(bindingComponent, root, 0
                , (EditText) bindings[4]
                , (LinearLayout) bindings[1]
                , (Button) bindings[5]
                , (Button) bindings[6]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );
        // Slot 0 is the root and must be a LinearLayout.
        this.mRoot = (LinearLayout) bindings[0];
        // Clears the root's binding tag now that mapping is done.
        this.mRoot.setTag(null);
        setRootTag(root);
        // Takes the flag from -1 to 1 and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(766);
            synchronized (this) {
                // Any nonzero value means a rebind is pending.
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(766);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(767);
            // Returns true for every id without keeping the value.
            return true;
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(767);
        }
    }

    @Override
    public void invalidateAll() {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(765);
            synchronized (this) {
                mDirtyFlags = 0x1L;
            }
            // Called outside the synchronized block so the monitor is not held while the rebind is
            // scheduled.
            requestRebind();
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(765);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(768);
            // No fields are observed, so changes never trigger a rebind.
            return false;
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(768);
        }
    }

    @Override
    protected void executeBindings() {
        try {
            com.nordadex.apm.trace.BlockTrace.enterMethod(769);
            synchronized (this) {
                // There are no expressions, so resetting the flag finishes the rebind.
                mDirtyFlags = 0;
            }
        } finally {
            com.nordadex.apm.trace.BlockTrace.exitMethod(769);
        }
    }
}
