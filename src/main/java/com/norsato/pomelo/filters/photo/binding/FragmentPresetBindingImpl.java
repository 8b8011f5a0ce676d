/*
 * Binds the preset screen's layout. mapBindings fills fourteen slots: the RatioRelativeLayout root
 * at 0 and thirteen id views at 1 to 13. Those views include two FrameLayouts, three
 * RecyclerViews, three TextViews and two more RatioRelativeLayouts. The private constructor passes
 * all thirteen to the FragmentPresetBinding superclass, keeps the root for itself, and ends with
 * invalidateAll. After that the only state is one dirty flag under the instance lock:
 * invalidateAll sets it, executeBindings clears it with no view updates, and hasPendingBindings
 * reads it. Variables and field changes have no effect.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.R;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.nordadex.apm.trace.BlockTrace;

public class FragmentPresetBindingImpl extends FragmentPresetBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * The root, kept here rather than passed to the superclass.
     */
    @androidx.annotation.NonNull
    private final RatioRelativeLayout rootLayout;

    /**
     * All 64 bits set; invalidateAll in the constructor narrows it to 1.
     */
    private long mDirtyFlags = -1L;

    static {
        try {
            BlockTrace.enterMethod(836);
            sIncludes = null;
            // The highest slot mapped below is 13, which is why mapBindings is given 14 slots.
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.ll_preset_detail, 1);
            sViewsWithIds.put(R.id.v_line, 2);
            sViewsWithIds.put(R.id.rv_preset_type, 3);
            sViewsWithIds.put(R.id.fl_preset_detail, 4);
            sViewsWithIds.put(R.id.rl_preset_head, 5);
            sViewsWithIds.put(R.id.iv_pull_bar, 6);
            sViewsWithIds.put(R.id.tv_preset_name, 7);
            sViewsWithIds.put(R.id.tv_preset_brief, 8);
            sViewsWithIds.put(R.id.tv_share, 9);
            sViewsWithIds.put(R.id.rv_preset_effects, 10);
            sViewsWithIds.put(R.id.rl_bottom, 11);
            sViewsWithIds.put(R.id.rv_preset, 12);
            sViewsWithIds.put(R.id.fl_share_container, 13);
        } finally {
            BlockTrace.exitMethod(836);
        }
    }


    public FragmentPresetBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 14 slots, indices 0 to 13; adding an id view means raising this and adding a table
        // entry.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private FragmentPresetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameters, not slot order: fl_preset_detail (4),
        // fl_share_container (13), iv_pull_bar (6), ll_preset_detail (1), rl_bottom (11),
        // rl_preset_head (5), rv_preset (12), rv_preset_effects (10), rv_preset_type (3),
        // tv_preset_brief (8), tv_preset_name (7), tv_share (9), v_line (2). Each cast must match
        // the view in the layout, or construction throws ClassCastException.
        super(bindingComponent, root, 0, (FrameLayout) bindings[4], (FrameLayout) bindings[13], (ImageView) bindings[6], (LinearLayout) bindings[1], (RatioRelativeLayout) bindings[11], (RatioRelativeLayout) bindings[5], (RecyclerView) bindings[12], (RecyclerView) bindings[10], (RecyclerView) bindings[3], (TextView) bindings[8], (TextView) bindings[7], (TextView) bindings[9], (View) bindings[2]
        );
        this.rootLayout = (RatioRelativeLayout) bindings[0];
        // Clears the root's tag once it has been mapped to slot 0.
        this.rootLayout.setTag(null);
        // Attaches this binding to the root view for later lookup.
        setRootTag(root);
        // Leaves a rebind pending, so hasPendingBindings returns true until the scheduled
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(832);
            synchronized (this) {
                // Read under the lock that invalidateAll and executeBindings write under.
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
        } finally {
            BlockTrace.exitMethod(832);
        }
        // Reached only when the flag was 0.
        return false;
    }



    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        try {
            BlockTrace.enterMethod(833);
        } finally {
            BlockTrace.exitMethod(833);
        }
        // True for any id; the value is dropped.
        return true;
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(831);
            synchronized (this) {
                // Bit 0 is the only flag, so it is assigned outright.
                mDirtyFlags = 0x1L;
            }
            // Queues executeBindings after the lock is released.
            requestRebind();
        } finally {
            BlockTrace.exitMethod(831);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            BlockTrace.enterMethod(834);
        } finally {
            BlockTrace.exitMethod(834);
        }
        // No fields are observed, so changes never dirty the binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(835);
            synchronized (this) {
                // The rebind only resets the flag; there are no bound values to write.
                mDirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(835);
        }
    }
}
