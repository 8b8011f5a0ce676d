/*
 * Binds the five views of the dialog_tm_guide layout to final fields: a card, a video view, a text
 * view, a rounded button and a zoom layout. Static factories either wrap an already inflated root
 * with ViewDataBinding.bind or inflate the layout with ViewDataBinding.inflateInternal. In both
 * cases the layout id is fixed to dialog_tm_guide and the result is cast to this type. Overloads
 * without a component parameter use DataBindingUtil's default component and delegate to the
 * deprecated ones.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.utils.widget.CardVideoView;
import com.norsato.pomelo.filters.photo.utils.widget.ZoomRelativeLayout;
import com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView;

public abstract class DialogTmGuideBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final CardView guideCard;

    @androidx.annotation.NonNull
    public final CardVideoView guideVideo;

    @androidx.annotation.NonNull
    public final TextView guideText;

    @androidx.annotation.NonNull
    public final RoundTextView guideButton;

    @androidx.annotation.NonNull
    public final ZoomRelativeLayout guideZoomLayout;

  
    /**
     * Each argument is stored by position in the field that has its parameter name. Reordering
     * arguments of related view types in a subclass would link the fields to the wrong views
     * without a compile error.
     */
    protected DialogTmGuideBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CardView guideCard
        , CardVideoView guideVideo
        , TextView guideText
        , RoundTextView guideButton
        , ZoomRelativeLayout guideZoomLayout
    ) {
        // Runs first so the parent keeps the root, component and local field count before the view
        // fields are set.
        super(_bindingComponent, _root, _localFieldCount);

        this.guideCard = guideCard;
        this.guideVideo = guideVideo;
        this.guideText = guideText;
        this.guideButton = guideButton;
        this.guideZoomLayout = guideZoomLayout;
    }

    /**
     * Wraps an existing root that was inflated from dialog_tm_guide. It creates no views and adds
     * the default component.
     */
    public static DialogTmGuideBinding bindView(@androidx.annotation.NonNull View root) {
        return bindView(root, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogTmGuideBinding bindView(@androidx.annotation.NonNull View root, @androidx.annotation.Nullable Object bindingComponent) {
        // Throws ClassCastException if the library returns an object for this layout id that is
        // not of this type.
        return (DialogTmGuideBinding)ViewDataBinding.bind(bindingComponent, root, com.norsato.pomelo.filters.photo.R.layout.dialog_tm_guide);
    }

    @androidx.annotation.NonNull
    public static DialogTmGuideBinding inflateView(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Ends in inflateInternal with a null parent and attach false, so the caller owns placing
        // the returned root.
        return inflateView(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    public static DialogTmGuideBinding inflateView(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup view, boolean attachToRoot) {
        // The parent and attach flag pass through unchanged. If attach is false, the parent at
        // most provides layout parameters.
        return inflateView(inflater, view, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static DialogTmGuideBinding inflateView(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup view, boolean attachToRoot, @androidx.annotation.Nullable Object bindingComponent) {
        return (DialogTmGuideBinding)ViewDataBinding.inflateInternal(inflater, com.norsato.pomelo.filters.photo.R.layout.dialog_tm_guide, view, attachToRoot, bindingComponent);
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static DialogTmGuideBinding inflateView(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object bindingComponent) {
        // Same as the four-argument form with no parent and no attach.
        return (DialogTmGuideBinding)ViewDataBinding.inflateInternal(inflater, com.norsato.pomelo.filters.photo.R.layout.dialog_tm_guide, null, false, bindingComponent);
    }

}
