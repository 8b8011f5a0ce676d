/*
 * Holds typed references to the five views of the dialog_eliminate_guide layout and offers static
 * factories that inflate that layout or attach to an existing view of it. Each overload without a
 * component fills in DataBindingUtil.getDefaultComponent() and delegates to a deprecated overload.
 * Those pass R.layout.dialog_eliminate_guide to ViewDataBinding.inflateInternal, or to
 * ViewDataBinding.bind for the bind path. The class is abstract, so the object returned is always
 * an instance of a concrete subclass for this layout.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.CardVideoView;
import com.norsato.pomelo.filters.photo.utils.widget.ZoomRelativeLayout;
import com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView;

public abstract class DialogEliminateGuideBinding extends ViewDataBinding {

    /**
     * These fields are final and assigned once in the constructor, so each keeps pointing at the
     * same view for as long as the binding lives.
     */
    @androidx.annotation.NonNull
    public final CardView guideCard;
    @androidx.annotation.NonNull
    public final CardVideoView cvv;
    @androidx.annotation.NonNull
    public final TextView tvTip;
    @androidx.annotation.NonNull
    public final RoundTextView okButton;
    @androidx.annotation.NonNull
    public final ZoomRelativeLayout zoomClose;

    /**
     * Subclasses must pass the views in this parameter order. The fields are assigned with
     * okButton before tvTip, but because the parameters are named, assignment order has no
     * effect.
     */
    protected DialogEliminateGuideBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView guideCard
        , com.norsato.pomelo.filters.photo.utils.widget.CardVideoView cvv
        , android.widget.TextView tvTip
        , com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView okButton
        , com.norsato.pomelo.filters.photo.utils.widget.ZoomRelativeLayout zoomClose
    ) {
        // The local field count comes from the subclass unchanged and tells the base class how
        // many observed fields to track.
        super(_bindingComponent, _root, _localFieldCount);
        this.guideCard = guideCard;
        this.cvv = cvv;
        this.okButton = okButton;
        this.tvTip = tvTip;
        this.zoomClose = zoomClose;
    }
    @androidx.annotation.NonNull
    public static DialogEliminateGuideBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Goes through the two-argument overload, so the view is inflated with no parent and is
        // not attached anywhere.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    
    @androidx.annotation.NonNull
    public static DialogEliminateGuideBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // With a non-null root and attachToRoot true, the inflated view is added to root. With a
        // null root, attachToRoot has no effect and the view comes back detached.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @androidx.annotation.NonNull
    @Deprecated
    public static DialogEliminateGuideBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        // The layout id here decides which view tree is built and which concrete binding is
        // returned. The generic type argument only shapes the cast.
        return ViewDataBinding.<DialogEliminateGuideBinding>inflateInternal(inflater, R.layout.dialog_eliminate_guide, root, attachToRoot, component);
    }
    @androidx.annotation.NonNull
    @Deprecated
    public static DialogEliminateGuideBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        // Behaves like the four-argument overload with root null and attachToRoot false.
        return ViewDataBinding.<DialogEliminateGuideBinding>inflateInternal(inflater, R.layout.dialog_eliminate_guide, null, false, component);
    }
    public static DialogEliminateGuideBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogEliminateGuideBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
        // The cast assumes the object returned for R.layout.dialog_eliminate_guide is a
        // DialogEliminateGuideBinding.
        return (DialogEliminateGuideBinding) ViewDataBinding.bind(component, view, R.layout.dialog_eliminate_guide);
    }
}
