/*
 * Binds a 23-slot layout rooted at a ratio layout, holding a zoom layout, text views, a list,
 * three rounded text views each paired with a progress bar, linear layouts and a nested scroll
 * view, and stores no variables. The static initializer maps 22 view ids to slots 1 to 22 in
 * viewIdMap. The public constructor passes that map to ViewDataBinding.mapBindings, and the
 * private constructor hands slots 1 to 22 to the parent and keeps slot 0 as rootLayout.
 * pendingFlags, guarded by the object's lock, marks a pending rebind: invalidateAll sets it to 1
 * and schedules a rebind, executeBindings clears it, and hasPendingBindings tests it.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.nordadex.apm.trace.BlockTrace;

public class SubscribeDialogBindingImpl extends SubscribeDialogBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        try {
            BlockTrace.enterMethod(800);
            // No included layouts, so null goes to mapBindings.
            includedLayouts = null;
            viewIdMap = new android.util.SparseIntArray();
            // Two ratio layouts appear: the root at slot 0 and ll at slot 1, and only ll is listed
            // in this table.
            viewIdMap.put(R.id.ll, 1);
            viewIdMap.put(R.id.zoom_close, 2);
            viewIdMap.put(R.id.tv_title, 3);
            viewIdMap.put(R.id.tv_sub_title, 4);
            viewIdMap.put(R.id.rv, 5);
            viewIdMap.put(R.id.ll_panel, 6);
            viewIdMap.put(R.id.tv_subscribe_a, 7);
            viewIdMap.put(R.id.pb_a, 8);
            viewIdMap.put(R.id.tv_subscribe_b, 9);
            viewIdMap.put(R.id.pb_b, 10);
            viewIdMap.put(R.id.tv_subscribe_c, 11);
            viewIdMap.put(R.id.pb_c, 12);
            viewIdMap.put(R.id.ll_description, 13);
            viewIdMap.put(R.id.tv_count_down_des, 14);
            viewIdMap.put(R.id.tv_count_down, 15);
            viewIdMap.put(R.id.tv_original_price, 16);
            viewIdMap.put(R.id.sv_protocol, 17);
            viewIdMap.put(R.id.tv_sub_introduce, 18);
            viewIdMap.put(R.id.ll_bottom, 19);
            viewIdMap.put(R.id.tv_terms_of_uses, 20);
            viewIdMap.put(R.id.tv_restore, 21);
            viewIdMap.put(R.id.tv_policy, 22);
        } finally {
            BlockTrace.exitMethod(800);
        }
    }
    @androidx.annotation.NonNull
    private final com.renvozo.ratiorelativelayout.RatioRelativeLayout rootLayout;

    public SubscribeDialogBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 23 is root slot 0 plus the 22 entries in viewIdMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, includedLayouts, viewIdMap));
    }
    private SubscribeDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order: ll (slot 1) comes first, then ll_bottom
        // (19), ll_description (13) and ll_panel (6), and zoom_close from slot 2 comes last, so
        // each cast must match the view at its slot.
        super(bindingComponent, root, 0
            , (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.ProgressBar) bindings[10]
            , (android.widget.ProgressBar) bindings[12]
            , (com.norsato.pomelo.filters.photo.utils.widget.FixTouchRecyclerView) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (com.norsato.pomelo.filters.photo.ui.share.widget.AutoFitTextView) bindings[18]
            , (android.widget.TextView) bindings[4]
            , (com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView) bindings[7]
            , (com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView) bindings[9]
            , (com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView) bindings[11]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[3]
            , (com.norsato.pomelo.filters.photo.utils.widget.ZoomRelativeLayout) bindings[2]
            );
        this.rootLayout = (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[0];
        // Clears the root's plain tag before setRootTag records this binding on root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets pendingFlags from -1 to 1, leaving the binding pending until executeBindings runs.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(796);
            synchronized(this) {
                // Any nonzero value means pending; returning from inside the try still runs
                // exitMethod(796).
                if (pendingFlags != 0) {
                    return true;
                }
            }
        } finally {
            BlockTrace.exitMethod(796);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        try {
            // Only the trace calls sit in the try; true is returned for every id and nothing is
            // stored.
            BlockTrace.enterMethod(797);
        } finally {
            BlockTrace.exitMethod(797);
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(795);
            synchronized(this) {
                    pendingFlags = 0x1L;
            }
            // Called after the lock is released; it asks the base class to schedule
            // executeBindings.
            requestRebind();
        } finally {
            BlockTrace.exitMethod(795);
        }
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId,
        Object object,
        int fieldId)
    {
        try {
            BlockTrace.enterMethod(798);
        } finally {
            BlockTrace.exitMethod(798);
        }
        // No fields are observed, so a change never counts.
        return false;
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(799);
        synchronized(this) {
            // Clearing is the only work; afterwards hasPendingBindings returns false until
            // invalidateAll runs.
            pendingFlags = 0;
        }
    }
        finally {
            BlockTrace.exitMethod(799);
        }
}
    /**
     * -1 sets every bit; the constructor's invalidateAll replaces it with 1.
     */
    private  long pendingFlags = -1L;
}
