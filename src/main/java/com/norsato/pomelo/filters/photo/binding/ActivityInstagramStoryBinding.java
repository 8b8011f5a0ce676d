/*
 * Holds fixed references to the views of the activity_instagram_story layout, together with static
 * factories that either wrap a hierarchy that already exists or inflate the layout again. Each
 * factory ends in ViewDataBinding.bind or ViewDataBinding.inflateInternal, called with this
 * layout's id. The shorter overloads only add DataBindingUtil's default component and then
 * delegate to a longer one. The constructor is protected, so callers get instances through these
 * factories, and each view field is set once, during construction.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.utils.widget.clip.InstagramClipView;
import com.norsato.pomelo.filters.photo.utils.widget.round.RoundImageView;
import com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;

public abstract class ActivityInstagramStoryBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final RoundImageView roundImageLeft;

    @androidx.annotation.NonNull
    public final RoundImageView roundImageRight;

    @androidx.annotation.NonNull
    public final InstagramClipView clipView;

    @androidx.annotation.NonNull
    public final ImageView imageView;

    @androidx.annotation.NonNull
    public final RatioRelativeLayout layoutTop;

    @androidx.annotation.NonNull
    public final RatioRelativeLayout layoutBottom;

    @androidx.annotation.NonNull
    public final RecyclerView recyclerView;

    @androidx.annotation.NonNull
    public final TextView tvClose;

    @androidx.annotation.NonNull
    public final TextView tvHashtags;

    @androidx.annotation.NonNull
    public final TextView descriptionText;

    @androidx.annotation.NonNull
    public final TextView contentText;

    @androidx.annotation.NonNull
    public final RoundTextView tvShare;

    @androidx.annotation.NonNull
    public final TextView tvTitle;

  
    /**
     * Views are assigned only by parameter position. Several parameters share a type: two
     * RoundImageView, two RatioRelativeLayout and five TextView. Swapping tvHashtags with tvTitle,
     * for example, would still compile but would point both fields at the wrong views.
     */
    protected ActivityInstagramStoryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RoundImageView roundImageLeft
        , RoundImageView roundImageRight
        , InstagramClipView clipView
        , ImageView imageView
        , RatioRelativeLayout layoutTop
        , RatioRelativeLayout layoutBottom
        , RecyclerView recyclerView
        , TextView tvClose
        , TextView tvHashtags
        , TextView descriptionText
        , TextView contentText
        , RoundTextView tvShare
        , TextView tvTitle
    ) {
        // The parent state is set up first, with the binding component, root and local field count
        // passed through unchanged, before any view field is written.
        super(_bindingComponent, _root, _localFieldCount);

        this.roundImageLeft = roundImageLeft;
        this.roundImageRight = roundImageRight;
        this.clipView = clipView;
        this.imageView = imageView;
        this.layoutTop = layoutTop;
        this.layoutBottom = layoutBottom;
        this.recyclerView = recyclerView;
        this.tvClose = tvClose;
        this.tvHashtags = tvHashtags;
        this.descriptionText = descriptionText;
        this.contentText = contentText;
        this.tvShare = tvShare;
        this.tvTitle = tvTitle;
    }

    /**
     * Wraps views that were already inflated from activity_instagram_story, and inflates nothing.
     * It supplies DataBindingUtil's default component, so calling it matches calling the
     * two-argument overload with that component.
     */
    public static ActivityInstagramStoryBinding bindView(@androidx.annotation.NonNull View root) {
        return bindView(root, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityInstagramStoryBinding bindView(@androidx.annotation.NonNull View root, @androidx.annotation.Nullable Object bindingComponent) {
        // The cast succeeds only if the object the library builds for this layout id is a subclass
        // of this abstract type. Any other object makes the cast throw ClassCastException.
        return (ActivityInstagramStoryBinding)ViewDataBinding.bind(bindingComponent, root, com.norsato.pomelo.filters.photo.R.layout.activity_instagram_story);
    }

    @androidx.annotation.NonNull
    public static ActivityInstagramStoryBinding inflateView(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Goes through the two-argument overload, which inflates with no parent and does not
        // attach. The caller must add the returned root to a hierarchy.
        return inflateView(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    public static ActivityInstagramStoryBinding inflateView(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup view, boolean attachToRoot) {
        // Follows LayoutInflater rules: if attachToRoot is true, the inflated views are added to
        // view. If it is false, view at most supplies layout parameters for the root.
        return inflateView(inflater, view, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static ActivityInstagramStoryBinding inflateView(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup view, boolean attachToRoot, @androidx.annotation.Nullable Object bindingComponent) {
        // Every inflating overload that takes a parent ends here, with the parent, the attach flag
        // and the component passed on unchanged.
        return (ActivityInstagramStoryBinding)ViewDataBinding.inflateInternal(inflater, com.norsato.pomelo.filters.photo.R.layout.activity_instagram_story, view, attachToRoot, bindingComponent);
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static ActivityInstagramStoryBinding inflateView(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object bindingComponent) {
        // A null parent with attach false gives a detached root with no layout parameters taken
        // from a parent.
        return (ActivityInstagramStoryBinding)ViewDataBinding.inflateInternal(inflater, com.norsato.pomelo.filters.photo.R.layout.activity_instagram_story, null, false, bindingComponent);
    }

}
