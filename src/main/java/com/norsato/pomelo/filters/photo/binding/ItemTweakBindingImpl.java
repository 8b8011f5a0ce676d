/*
 * Binds a tweak item whose RatioRelativeLayout root contains an included item_seekbar layout and
 * two id'd ImageViews, iv_delete and iv_visible. The static IncludedLayouts entry tells
 * mapBindings to bind the include found inside the root and store its ItemSeekbarBinding in slot
 * 1, which becomes includedTweak. That child is the single observed local field: its changes set
 * bit 0 of dirtyFlags, invalidateAll sets bit 1 and cascades to the child, and executeBindings
 * clears the flags and then runs the child's pending bindings. The lifecycle owner and the pending
 * check are also forwarded to the child.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.nordadex.apm.trace.BlockTrace;

public class ItemTweakBindingImpl extends ItemTweakBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        try {
            BlockTrace.enterMethod(437);
            // Sized 4 to match the bindings array; setIncludes(0, ...) places the include inside
            // the view at index 0 and stores its binding at index 1.
            sIncludes = new ViewDataBinding.IncludedLayouts(4);
            sIncludes.setIncludes(0
                    , new String[]{"item_seekbar"}
                    , new int[]{1}
                    , new int[]{com.norsato.pomelo.filters.photo.R.layout.item_seekbar});
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.iv_delete, 2);
            sViewsWithIds.put(R.id.iv_visible, 3);
        } finally {
            BlockTrace.exitMethod(437);
        }
    }

    private long dirtyFlags = -1L;

    public ItemTweakBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent root, @androidx.annotation.NonNull View view) {
        this(root, view, ViewDataBinding.mapBindings(root, view, 4, sIncludes, sViewsWithIds));
    }

    private ItemTweakBindingImpl(androidx.databinding.DataBindingComponent root, View view, Object[] bindings) {
        // The 1 reserves one local field slot, used by the included binding, which arrives in
        // onFieldChange as localFieldId 0.
        super(root, view, 1
                , (com.norsato.pomelo.filters.photo.binding.ItemSeekbarBinding) bindings[1]
                , (ImageView) bindings[2]
                , (ImageView) bindings[3]
                , (RatioRelativeLayout) bindings[0]
        );
        // Registers includedTweak as contained by this binding, so its rebind requests go through
        // this parent.
        setContainedBinding(this.includedTweak);
        // Slot 0, the root, is exposed as ratioLayout.
        this.ratioLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(@androidx.annotation.Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        try {
            BlockTrace.enterMethod(433);
            super.setLifecycleOwner(lifecycleOwner);
            includedTweak.setLifecycleOwner(lifecycleOwner);
        } finally {
            BlockTrace.exitMethod(433);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(431);
            synchronized (this) {
                if (dirtyFlags != 0) {
                    return true;
                }
            }
            // A parent with clear flags can still have work pending in the included seekbar
            // binding, so the child is checked as well.
            if (includedTweak.hasPendingBindings()) {
                return true;
            }
            return false;
        } finally {
            BlockTrace.exitMethod(431);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        try {
            BlockTrace.enterMethod(432);
        } finally {
            BlockTrace.exitMethod(432);
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(430);
            synchronized (this) {
                // Bit 1 (0x2) marks invalidate-all and bit 0 is left for seekbar changes; after
                // this call dirtyFlags is 0b10, and a seekbar change with field id 0 makes it
                // 0b11.
                dirtyFlags = 2;
            }
            includedTweak.invalidateAll();
            requestRebind();
        } finally {
            BlockTrace.exitMethod(430);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            BlockTrace.enterMethod(434);
            switch (localFieldId) {
                case 0:
                    return onChangeItemSeekbar((com.norsato.pomelo.filters.photo.binding.ItemSeekbarBinding) object
                            , fieldId);
            }
            return false;
        } finally {
            BlockTrace.exitMethod(434);
        }
    }

    private boolean onChangeItemSeekbar(ItemSeekbarBinding ItemSeekbar, int fieldId) {
        try {
            BlockTrace.enterMethod(435);
            switch (fieldId) {
                // Only field id 0 marks the parent dirty; any other field id returns false and
                // leaves dirtyFlags unchanged.
                case 0:
                    synchronized (this) {
                        dirtyFlags |= 1;
                    }
                    return true;
            }
            return false;
        } finally {
            BlockTrace.exitMethod(435);
        }
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(436);
            synchronized (this) {
                this.dirtyFlags = 0;
            }
            // Runs after this binding's flags are cleared and executes the included binding's
            // pending work, so one pass here also refreshes the seekbar.
            ViewDataBinding.executeBindingsOn(includedTweak);
        } finally {
            BlockTrace.exitMethod(436);
        }
    }

    /* flag mapping
        flag 0 (0x1L): item_seekbar
        flag 1 (0x2L): null
    flag mapping end*/
}
