/*
 * Binds a layout rooted in a RatioRelativeLayout, holding a card, a video view, a zoom-close area
 * and two texts, to the fields of DialogEliminateGuideBinding, with no variables or expressions.
 * mapBindings fills a six-slot array from the root, and the private constructor casts each slot
 * into the superclass fields. A single dirty-flag long, read and written under this object's
 * monitor, tracks pending work: invalidateAll sets it and requests a rebind, executeBindings
 * zeroes it, and hasPendingBindings tests it.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.CardVideoView;
import com.norsato.pomelo.filters.photo.utils.widget.ZoomRelativeLayout;
import com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.nordadex.apm.trace.BlockTrace;

public class DialogEliminateGuideBindingImpl extends DialogEliminateGuideBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final RatioRelativeLayout mRatioLayout;
    /**
     * This field has no initializer. The constructor sets it to -1L once super(...) has returned,
     * and invalidateAll then lowers it to 1.
     */
    private long mDirtyFlags;

    static {
        try {
            BlockTrace.enterMethod(587);
            // There are no included layouts, so mapBindings resolves nothing nested.
            sIncludes = null;
            // Ids go to slots 1–5 and the root takes slot 0.
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.cv, 1);
            sViewsWithIds.put(R.id.cvv, 2);
            sViewsWithIds.put(R.id.zoom_close, 3);
            sViewsWithIds.put(R.id.tv_tip, 4);
            sViewsWithIds.put(R.id.tv_try, 5);
        } finally {
            BlockTrace.exitMethod(587);
        }
    }

    public DialogEliminateGuideBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root plus the five mapped ids, so the highest index is 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private DialogEliminateGuideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments do not follow the slot order. Slot 3 (zoom_close) is passed last as a
        // ZoomRelativeLayout, after the TextView in slot 4 and the RoundTextView in slot 5, so
        // each cast must match the view type declared in the layout.
        super(bindingComponent, root, 0, (CardView) bindings[1], (CardVideoView) bindings[2], (TextView) bindings[4], (RoundTextView) bindings[5], (ZoomRelativeLayout) bindings[3]);
        this.mDirtyFlags = -1L;
        // The cast fails with ClassCastException if the layout root is not a RatioRelativeLayout.
        this.mRatioLayout = (RatioRelativeLayout) bindings[0];
        // Clears the root's binding tag left over from mapping.
        this.mRatioLayout.setTag(null);
        setRootTag(root);
        // Moves the flag from -1 to 1 and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(583);
            synchronized (this) {
                // Any nonzero value counts as pending. Returning from inside the synchronized
                // block still releases the monitor.
                if (this.mDirtyFlags != 0) {
                    return true;
                }
                return false;
            }
        } finally {
            BlockTrace.exitMethod(583);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        try {
            BlockTrace.enterMethod(584);
            // True for every id, and the value is not kept.
            return true;
        } finally {
            BlockTrace.exitMethod(584);
        }
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(582);
            synchronized (this) {
                this.mDirtyFlags = 1L;
            }
            // Called after the lock is released, so the monitor is not held while the rebind is
            // scheduled.
            requestRebind();
        } finally {
            BlockTrace.exitMethod(582);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            BlockTrace.enterMethod(585);
            // Nothing is observed, so field changes never set the flag again.
            return false;
        } finally {
            BlockTrace.exitMethod(585);
        }
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(586);
            synchronized (this) {
                // With no expressions to apply, the rebind only clears the pending state.
                this.mDirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(586);
        }
    }
}
