/*
 * Connects a LinearLayout-rooted layout containing an EditText and a TextView to the fields of
 * DialogPresetCodeBinding, with no variables or expressions. The public constructor asks
 * mapBindings for a three-slot view array, and the private constructor casts slots 1 and 2 into
 * the superclass fields and keeps slot 0 as the root. One dirtyFlags long, guarded by this
 * object's monitor, tracks pending work: invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings tests it.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.nordadex.apm.trace.BlockTrace;

public class DialogPresetCodeBindingImpl extends DialogPresetCodeBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @androidx.annotation.Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        try {
            BlockTrace.enterMethod(575);
            // No included layouts, so mapBindings resolves nothing nested.
            includes = null;
            // Only two ids are mapped, to slots 1 and 2. Slot 0 belongs to the root.
            viewsWithIds = new SparseIntArray();
            viewsWithIds.put(R.id.etv_effect_name, 1);
            viewsWithIds.put(R.id.tv_ok, 2);
        } finally {
            BlockTrace.exitMethod(575);
        }
    }

    @androidx.annotation.NonNull
    private final LinearLayout rootLayout;
    /**
     * Every bit is set, and the value is assigned only after super(...) returns. The constructor's
     * invalidateAll then replaces it with 1.
     */
    private long dirtyFlags = -1;

    public DialogPresetCodeBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent,
                             @androidx.annotation.NonNull View root) {
        // 3 slots: the root at 0, etv_effect_name at 1 and tv_ok at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private DialogPresetCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 must be an EditText and slot 2 a TextView in the layout, or the casts throw
        // ClassCastException.
        super(bindingComponent, root, 0, (EditText) bindings[1], (TextView) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the binding tag on the root after mapping.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(571);
            synchronized (this) {
                // Nonzero means a rebind is still owed. Zero appears only after executeBindings.
                if (dirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        } finally {
            BlockTrace.exitMethod(571);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        try {
            BlockTrace.enterMethod(572);
            // Accepts any id and discards the value.
            return true;
        } finally {
            BlockTrace.exitMethod(572);
        }
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(570);
            synchronized (this) {
                dirtyFlags = 0x1L;
            }
            // Requested after the lock is released, so the rebind is not scheduled while holding
            // the monitor.
            requestRebind();
        } finally {
            BlockTrace.exitMethod(570);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            BlockTrace.enterMethod(573);
            // No observable fields are tracked, so this never re-dirties the binding.
            return false;
        } finally {
            BlockTrace.exitMethod(573);
        }
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(574);
            synchronized (this) {
                // Clearing the flag is the entire rebind because no expressions are bound.
                this.dirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(574);
        }
    }
}
