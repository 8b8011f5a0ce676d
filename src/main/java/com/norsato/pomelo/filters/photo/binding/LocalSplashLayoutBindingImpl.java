/*
 * Binds a local splash layout: a RatioRelativeLayout root with a title row, title and description
 * texts, an image, two content texts and a RoundTextView, with no bound expressions. The static
 * block fills the view-id-to-slot table that mapBindings uses. The constructor casts the seven
 * mapped slots and the root out of the result. The remaining methods only move a dirty flag word
 * between all bits set, 0x1 after invalidateAll and 0 after executeBindings.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.nordadex.apm.trace.BlockTrace;

public class LocalSplashLayoutBindingImpl extends LocalSplashLayoutBinding  {

    static  {
        try {
            BlockTrace.enterMethod(375);
            sIncludes = null;
            // Each id gets a distinct slot from 1 to 7. For example, tv_try maps to 7, so
            // bindings[7] becomes the RoundTextView passed last to the superclass.
            sViewsWithIds = new SparseIntArray();
              LocalSplashLayoutBindingImpl.sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.ll_title, 1);
              LocalSplashLayoutBindingImpl.sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.tv_title, 2);
              LocalSplashLayoutBindingImpl.sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.tv_description, 3);
              LocalSplashLayoutBindingImpl.sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.iv, 4);
              LocalSplashLayoutBindingImpl.sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.tv_content, 5);
              LocalSplashLayoutBindingImpl.sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.tv_content_description, 6);
              LocalSplashLayoutBindingImpl.sViewsWithIds.put(com.norsato.pomelo.filters.photo.R.id.tv_try, 7);
        } finally {
            BlockTrace.exitMethod(375);
        }

    }


    public LocalSplashLayoutBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Eight slots cover the root in slot 0 plus the seven ids from the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    
    private LocalSplashLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) 
    {
        // Arguments follow the superclass parameter order, not slot order: the image in slot 4
        // comes first and the title row in slot 1 second.
        super(bindingComponent, root, 0,
            (ImageView) bindings[4],
            (LinearLayout) bindings[1],
            (TextView) bindings[5],
            (TextView) bindings[6],
            (TextView) bindings[3],
            (TextView) bindings[2],
            (RoundTextView) bindings[7]
            );
        mRootLayout =  (RatioRelativeLayout) bindings[0];
        mRootLayout.setTag(null);
        setRootTag(root);
        // Called last, after every view field is set. It leaves the flags at 0x1, so
        // hasPendingBindings stays true until executeBindings runs.
        invalidateAll();
    }

    private long mDirtyFlags = -1L;
    
    @Override
    public boolean hasPendingBindings() {
        try {
            BlockTrace.enterMethod(371);
            
            synchronized(this) {
                    // The finally block still records the trace exit when this early return is
                    // taken.
                    if (mDirtyFlags != 0) {
                        return true;
                    }
            }
        } finally {
            BlockTrace.exitMethod(371);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        try {
            BlockTrace.enterMethod(372);
            
        } finally {
            BlockTrace.exitMethod(372);
        }
        return true;        
    }

    @Override
    public void invalidateAll() {
        try {
            BlockTrace.enterMethod(370);
            
            synchronized(this) {
                    mDirtyFlags = 0x1L;
            }
            requestRebind();
        } finally {
            BlockTrace.exitMethod(370);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        try {
            BlockTrace.enterMethod(373);
            return false;
        } finally {
            BlockTrace.exitMethod(373);
        }
    }

    @Override
    protected void executeBindings() {
        try {
            BlockTrace.enterMethod(374);
            synchronized(this) {
                mDirtyFlags = 0;
            }
        } finally {
            BlockTrace.exitMethod(374);
        }
    }

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @androidx.annotation.NonNull
    private final RatioRelativeLayout mRootLayout;

}
