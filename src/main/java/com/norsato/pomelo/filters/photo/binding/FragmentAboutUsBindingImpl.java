/*
 * Binds a page layout of an XTitleBar, a version TextView, three LinearLayout rows and a divider
 * View under a LinearLayout root, with no data variables. The static table puts six ids in slots 1
 * to 6, mapBindings fills a seven-slot array, and the constructor casts each slot to its view type
 * for the superclass. A single dirty flag, set to 1 by invalidateAll and cleared by
 * executeBindings, is what hasPendingBindings reports.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.title.XTitleBar;
import com.nordadex.apm.trace.BlockTrace;

public class FragmentAboutUsBindingImpl extends FragmentAboutUsBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    @androidx.annotation.NonNull
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    static {
        try {
            BlockTrace.enterMethod(812);
            sIncludes = null;
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.title, 1);
            sViewsWithIds.put(R.id.tv_version, 2);
            sViewsWithIds.put(R.id.ll_license, 3);
            sViewsWithIds.put(R.id.ll_policy, 4);
            sViewsWithIds.put(R.id.v_Delete_divider, 5);
            // The highest slot is 6, so mapBindings is asked for 7 slots, with slot 0 being the
            // root.
            sViewsWithIds.put(R.id.ll_delete_data, 6);
        } finally {
            BlockTrace.exitMethod(812);
        }
    }


    public FragmentAboutUsBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentAboutUsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: 6, 3, 4, 1, 2, 5.
        // Swapping two LinearLayout slots would still compile but would bind the wrong rows.
        super(bindingComponent, root, 0, (LinearLayout) bindings[6], (LinearLayout) bindings[3], (LinearLayout) bindings[4], (XTitleBar) bindings[1], (TextView) bindings[2], (View) bindings[5]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(808);
            // Shares the lock with invalidateAll and executeBindings, so a flag written on one
            // thread is seen here.
            synchronized (this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
        } finally {
            // Runs on the early true return as well as before the false return below.
            BlockTrace.exitMethod(808);
        }
        return false;
    }



    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        try {
            BlockTrace.enterMethod(809);
        } finally {
            BlockTrace.exitMethod(809);
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(807);
            synchronized (this) {
                mDirtyFlags = 0x1L;
            }
            requestRebind();
        } finally {
            BlockTrace.exitMethod(807);
        }
    }

    /**
     * Returns false, so no observed field change marks this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            BlockTrace.enterMethod(810);
        } finally {
            BlockTrace.exitMethod(810);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(811);
            // Only resets the flag; there are no variable values to copy into the views.
            synchronized (this) {
                mDirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(811);
        }
    }
}
