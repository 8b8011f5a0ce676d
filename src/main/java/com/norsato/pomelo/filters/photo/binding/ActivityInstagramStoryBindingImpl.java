/*
 * Binds the Instagram story share screen: the root plus 13 views found by id, passed to the
 * superclass constructor in its parameter order. The binding holds no variables. Its only state is
 * dirtyFlags, which invalidateAll sets, executeBindings clears and hasPendingBindings reads, each
 * under this object's lock.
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

public class ActivityInstagramStoryBindingImpl extends ActivityInstagramStoryBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
static {
    try {
        BlockTrace.enterMethod(387);
        sIncludes = null;
        // Slots 1 to 13 follow the order of the ids below; slot 0 is kept for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_close, 2);
        sViewsWithIds.put(R.id.iv_target_normal, 3);
        sViewsWithIds.put(R.id.iv_target, 4);
        sViewsWithIds.put(R.id.tv_layout, 5);
        sViewsWithIds.put(R.id.rl_quality, 6);
        sViewsWithIds.put(R.id.iv_normal, 7);
        sViewsWithIds.put(R.id.iv_clip_story, 8);
        sViewsWithIds.put(R.id.tv_hashtags, 9);
        sViewsWithIds.put(R.id.rl_format, 10);
        sViewsWithIds.put(R.id.rv_hashtags, 11);
        sViewsWithIds.put(R.id.tv_hashtags_description, 12);
        sViewsWithIds.put(R.id.tv_share, 13);
    } finally {
        BlockTrace.exitMethod(387);
    }
}
    // views
    @NonNull
    private final com.renvozo.ratiorelativelayout.RatioRelativeLayout rootLayout;

    public ActivityInstagramStoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: slot 0 for the root and 13 for the views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityInstagramStoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameters, not slot order, so bindings[8] comes first.
        // Each cast must match the view at that slot.
        super(bindingComponent, root, 0
            , (com.norsato.pomelo.filters.photo.utils.widget.round.RoundImageView) bindings[8]
            , (com.norsato.pomelo.filters.photo.utils.widget.round.RoundImageView) bindings[7]
            , (com.norsato.pomelo.filters.photo.utils.widget.clip.InstagramClipView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[10]
            , (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView) bindings[13]
            , (android.widget.TextView) bindings[1]
            );
        // The root's tag is cleared only after mapBindings has read it in the call above.
        this.rootLayout = (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
            setRootTag(root);
            // dirtyFlags is declared at the end of the class, but its all-ones initializer runs
            // before this body. This call therefore overwrites it with 1, whatever the fields'
            // order in the source.
            invalidateAll();
    }
    @Override
    public void invalidateAll() {
    try {
        BlockTrace.enterMethod(382);
        synchronized(this) {
                // Set under the lock, so hasPendingBindings on another thread sees the whole long
                // value.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    } finally {
        BlockTrace.exitMethod(382);
    }
    }

    @Override
    public boolean hasPendingBindings() {
    try {
        BlockTrace.enterMethod(383);
        synchronized(this) {
            // Trace: a new binding holds 1, so this returns true. After executeBindings it holds
            // 0, so false. Another invalidateAll makes it true again.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    } finally {
        BlockTrace.exitMethod(383);
    }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
    try {
        BlockTrace.enterMethod(384);
            // Every variable id is reported as handled, and the value is dropped.
            return true;
    } finally {
        BlockTrace.exitMethod(384);
    }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    try {
        BlockTrace.enterMethod(385);
        // No fields are observed, so no change marks the binding dirty.
        return false;
    } finally {
        BlockTrace.exitMethod(385);
    }
    }
    @Override
    protected void executeBindings() {
    try {
        BlockTrace.enterMethod(386);
        synchronized(this) {
            // Nothing is written to the views; the pass only clears the flag, so
            // hasPendingBindings stops returning true.
            this.dirtyFlags = 0;
        }
    } finally {
        BlockTrace.exitMethod(386);
    }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
