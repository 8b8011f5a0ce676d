/*
 * Binds a FrameLayout root that contains two included layouts, a sub bar and an unlock bar, plus
 * one RecyclerView found by id. The parent owns both child bindings: it registers them as
 * contained bindings, forwards setLifecycleOwner, invalidateAll and executeBindings to them, and
 * counts their pending work in hasPendingBindings. Each child is observed as a local field, and a
 * whole-object change on either one sets a bit in mDirtyFlags (0x1 for the sub bar, 0x2 for the
 * unlock bar), while invalidateAll sets 0x4. executeBindings clears every bit and then runs each
 * child's bindings in the same pass.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.R;
import com.nordadex.apm.trace.BlockTrace;

public class FragmentSkinToneBindingImpl extends FragmentSkinToneBinding {

    /**
     * Built in the static block, unlike the null value used by bindings without includes.
     */
    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        try {
            BlockTrace.enterMethod(632);
            // Size 4 matches the bindings array: root at 0, the two includes at 1 and 2, and the
            // RecyclerView at 3.
            sIncludes = new ViewDataBinding.IncludedLayouts(4);
            // Both includes sit under slot 0, the root; names, indexes and layout ids are parallel
            // arrays, so slot 1 is layout_sub_bar and slot 2 is layout_unlock_bar, matching the
            // casts in the constructor.
            sIncludes.setIncludes(0, new String[]{"layout_sub_bar", "layout_unlock_bar"}, new int[]{1, 2}, new int[]{R.layout.layout_sub_bar, R.layout.layout_unlock_bar});
            sViewsWithIds = new SparseIntArray();
            // rv_seekbar is the only view mapped by id, at slot 3.
            sViewsWithIds.put(R.id.rv_seekbar, 3);
        } finally {
            BlockTrace.exitMethod(632);
        }
    }

    /**
     * Starts with every bit set, which also covers the 0x4 used by invalidateAll, so the binding
     * is pending until its first executeBindings.
     */
    private long mDirtyFlags = -1;

    @androidx.annotation.NonNull
    private final FrameLayout mRoot;

    public FragmentSkinToneBindingImpl(@androidx.annotation.Nullable final DataBindingComponent bindingComponent, @androidx.annotation.NonNull final View root) {
        // mapBindings places the child bindings for the two includes in slots 1 and 2, which the
        // constructor casts to their binding types.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentSkinToneBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // 2 is the count of observed local fields. header is field 0 and content is field 1,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2
                , (LayoutSubBarBinding) bindings[1]
                , (LayoutUnlockBarBinding) bindings[2]
                , (RecyclerView) bindings[3]
        );
        // Marks this binding as the container of header and content; done before invalidateAll so
        // both children are linked when it reaches them.
        this.setContainedBinding(this.header);
        this.setContainedBinding(this.content);
        this.mRoot = (FrameLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        // Last step, once the children, mRoot and the root tag are in place.
        this.invalidateAll();
    }

    @Override
    public void setLifecycleOwner(@androidx.annotation.Nullable final LifecycleOwner lifecycleOwner) {
        try {
            BlockTrace.enterMethod(627);
            // Sets the owner on this binding first and then on each child, so all three follow the
            // same owner.
            super.setLifecycleOwner(lifecycleOwner);
            this.header.setLifecycleOwner(lifecycleOwner);
            this.content.setLifecycleOwner(lifecycleOwner);
        } finally {
            BlockTrace.exitMethod(627);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(625);
            synchronized (this) {
                if (this.mDirtyFlags != 0) {
                    return true;
                }
            }
            // Children are checked after the lock is released; a child with pending work makes the
            // parent pending even when its own flags are 0.
            if (this.header.hasPendingBindings()) {
                return true;
            }
            if (this.content.hasPendingBindings()) {
                return true;
            }
            return false;
        } finally {
            BlockTrace.exitMethod(625);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable final Object variable) {
        try {
            BlockTrace.enterMethod(626);
            // This binding has no variable fields; every id is accepted and nothing is stored.
            return true;
        } finally {
            BlockTrace.exitMethod(626);
        }
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(624);
            synchronized (this) {
                // Sets only 0x4, replacing any 0x1 or 0x2 recorded by a child change, since a full
                // invalidation covers them.
                this.mDirtyFlags = 0x4L;
            }
            // Each child is invalidated too, so a full invalidation reaches the included bars as
            // well.
            this.header.invalidateAll();
            this.content.invalidateAll();
            // requestRebind comes last, after this binding and both children are marked.
            requestRebind();
        } finally {
            BlockTrace.exitMethod(624);
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        try {
            BlockTrace.enterMethod(628);
            switch (localFieldId) {
                case 0:
                    return onChangeSubBar((LayoutSubBarBinding) object, fieldId);
                case 1:
                    return onChangeUnlockBar((LayoutUnlockBarBinding) object, fieldId);
            }
            // Any localFieldId other than 0 or 1 falls through and reports no change.
            return false;
        } finally {
            BlockTrace.exitMethod(628);
        }
    }

    private boolean onChangeSubBar(LayoutSubBarBinding ModuleName, final int fieldId) {
        try {
            BlockTrace.enterMethod(629);
            // Only fieldId 0 counts as a change; any other id returns false and leaves the flags
            // alone, with finally still running the exit call.
            if (fieldId != 0) {
                return false;
            }
            synchronized (this) {
                // ORed so a pending 0x4 or 0x2 is kept, e.g. 0x4 | 0x1 gives 0x5.
                this.mDirtyFlags |= 0x1L;
            }
        } finally {
            BlockTrace.exitMethod(629);
        }
        // Reached only for fieldId 0, after the bit is set.
        return true;
    }

    private boolean onChangeUnlockBar(LayoutUnlockBarBinding ModuleName, final int fieldId) {
        try {
            BlockTrace.enterMethod(630);
            if (fieldId != 0) {
                return false;
            }
            synchronized (this) {
                // Same rule as the sub bar, with bit 0x2; e.g. 0x1 | 0x2 gives 0x3.
                this.mDirtyFlags |= 0x2L;
            }
        } finally {
            BlockTrace.exitMethod(630);
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(631);
            synchronized (this) {
                // Flags are cleared before the children run, so a change raised during their pass
                // is recorded as new work rather than lost.
                this.mDirtyFlags = 0;
            }
            // executeBindingsOn runs each child's pending bindings now, as part of this pass.
            ViewDataBinding.executeBindingsOn(this.header);
            ViewDataBinding.executeBindingsOn(this.content);
        } finally {
            BlockTrace.exitMethod(631);
        }
    }
}
