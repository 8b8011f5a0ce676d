/*
 * Gives typed access to the views of the fragment_album layout and supplies static factories that
 * either bind an existing view tree or inflate the layout anew. Each factory ends in one of two
 * ViewDataBinding calls, always with R.layout.fragment_album: bind for an existing view, or
 * inflateInternal for new inflation. The result is then cast back to this class. Overloads that
 * take no component fill in DataBindingUtil.getDefaultComponent() and delegate, so the component
 * variants hold the working code. The class is abstract, so callers get instances from these
 * factories rather than by construction.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.NoScrollViewPager;
import com.norsato.pomelo.filters.photo.utils.widget.XSegmentButtonGroup;
import com.norsato.pomelo.filters.photo.utils.widget.ZoomRelativeLayout;

public abstract class FragmentAlbumBinding extends ViewDataBinding {

    /**
     * Every view field below is final and marked non-null: the constructor sets each one once, and
     * callers may use it without a null check for as long as the binding lives.
     */
    @androidx.annotation.NonNull
    public final FrameLayout frameLayout;

    @androidx.annotation.NonNull
    public final ImageView ivDelete;

    @androidx.annotation.NonNull
    public final ImageView ivMore;

    @androidx.annotation.NonNull
    public final ImageView ivMultiSelect;

    @androidx.annotation.NonNull
    public final ImageView ivScroll2Top;

    @androidx.annotation.NonNull
    public final RelativeLayout rlMask;

    @androidx.annotation.NonNull
    public final RelativeLayout rlMultiSelectBottom;

    @androidx.annotation.NonNull
    public final RelativeLayout rlMultiSelectHead;

    @androidx.annotation.NonNull
    public final XSegmentButtonGroup segmentButtonGroup;

    @androidx.annotation.NonNull
    public final TextView tvCancelMultiSelect;

    @androidx.annotation.NonNull
    public final TextView tvMultiSelectTitle;

    @androidx.annotation.NonNull
    public final NoScrollViewPager viewPager;

    @androidx.annotation.NonNull
    public final ZoomRelativeLayout zoomLayout;

    /**
     * ivDelete..4, rlMask..3 and tvCancelMultiSelect..2 share types within each group. Swapping
     * two of them in a call still compiles but binds the wrong view, so argument order must match
     * the parameter list exactly.
     */
    protected FragmentAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout frameLayout, ImageView ivDelete, ImageView ivMore, ImageView ivMultiSelect, ImageView ivScroll2Top, RelativeLayout rlMask, RelativeLayout rlMultiSelectBottom, RelativeLayout rlMultiSelectHead, XSegmentButtonGroup segmentButtonGroup, TextView tvCancelMultiSelect, TextView tvMultiSelectTitle, NoScrollViewPager viewPager, ZoomRelativeLayout zoomLayout) {
        // _root and _localFieldCount go straight to ViewDataBinding; this constructor itself only
        // stores the thirteen views in their fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
        this.ivDelete = ivDelete;
        this.ivMore = ivMore;
        this.ivMultiSelect = ivMultiSelect;
        this.ivScroll2Top = ivScroll2Top;
        this.rlMask = rlMask;
        this.rlMultiSelectBottom = rlMultiSelectBottom;
        this.rlMultiSelectHead = rlMultiSelectHead;
        this.segmentButtonGroup = segmentButtonGroup;
        this.tvCancelMultiSelect = tvCancelMultiSelect;
        this.tvMultiSelectTitle = tvMultiSelectTitle;
        this.viewPager = viewPager;
        this.zoomLayout = zoomLayout;
    }

    public static FragmentAlbumBinding bind(@androidx.annotation.NonNull View view) {
        // Gives the same result as bindWithComponent called with the process-wide default
        // component that DataBindingUtil holds.
        return bindWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentAlbumBinding bindWithComponent(@androidx.annotation.NonNull View view,
                                                         @androidx.annotation.Nullable Object component) {
        // bind returns the base ViewDataBinding for this view and the fragment_album id; the cast
        // narrows it, so the view must come from that layout.
        return (FragmentAlbumBinding) ViewDataBinding.bind(component, view, R.layout.fragment_album);
    }

    @androidx.annotation.NonNull
    public static FragmentAlbumBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Ends in inflateWithComponent with no parent and attachToRoot false, so the new root is
        // detached and the caller must add it to a container.
        return inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    public static FragmentAlbumBinding inflateWithGroup(@androidx.annotation.NonNull LayoutInflater inflater,
                                                        @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // root and attachToRoot pass through unchanged. Under LayoutInflater rules, a non-null
        // root with false only lends layout parameters, while true also adds the tree to root.
        return inflateWithGroupAndComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static FragmentAlbumBinding inflateWithGroupAndComponent(@androidx.annotation.NonNull LayoutInflater inflater,
                                                                    @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
                                                                    @androidx.annotation.Nullable Object component) {
        return (FragmentAlbumBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_album, root, attachToRoot, component);
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static FragmentAlbumBinding inflateWithComponent(@androidx.annotation.NonNull LayoutInflater inflater,
                                                            @androidx.annotation.Nullable Object component) {
        // Works like the group variant with root null, so no parent layout parameters apply to the
        // inflated root.
        return (FragmentAlbumBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_album, null, false, component);
    }
}
