/*
 * Wraps the item_image_preview layout, exposes its three views as fields and provides static ways
 * to get a binding from an existing view or by inflation. Overloads without a component use
 * DataBindingUtil.getDefaultComponent() and forward. The component overloads call
 * ViewDataBinding.bind or inflateInternal with R.layout.item_image_preview and cast the result.
 * Because the class is abstract, these factories are how callers obtain an instance.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.ui.camera2.view.AspectOrientationLayout;
import com.norsato.pomelo.filters.photo.utils.widget.CircleImageView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;

public abstract class ItemImagePreviewBinding extends ViewDataBinding {

    /**
     * The three view fields are final and non-null, set once in the constructor and stable for the
     * life of the binding.
     */
    @androidx.annotation.NonNull
    public final AspectOrientationLayout aspectLayout;

    @androidx.annotation.NonNull
    public final CircleImageView circleImageView;

    @androidx.annotation.NonNull
    public final RatioRelativeLayout ratioLayout;

    /**
     * The three view parameters have distinct types, so swapping any two fails to compile instead
     * of silently binding the wrong view.
     */
    protected ItemImagePreviewBinding(Object _bindingComponent, View _root, int _localFieldCount, AspectOrientationLayout aspectLayout, CircleImageView circleImageView, RatioRelativeLayout ratioLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.aspectLayout = aspectLayout;
        this.circleImageView = circleImageView;
        this.ratioLayout = ratioLayout;
    }

    public static ItemImagePreviewBinding bind(@androidx.annotation.NonNull View view) {
        return bindWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemImagePreviewBinding bindWithComponent(@androidx.annotation.NonNull View view,
                                                            @androidx.annotation.Nullable Object component) {
        // The cast narrows the base binding found for this view and the item_image_preview id, so
        // it assumes the view came from that layout.
        return (ItemImagePreviewBinding) ViewDataBinding.bind(component, view, R.layout.item_image_preview);
    }

    @androidx.annotation.NonNull
    public static ItemImagePreviewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Inflation is detached by default: the chain ends with root null and attachToRoot false.
        return inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    public static ItemImagePreviewBinding inflateWithGroup(@androidx.annotation.NonNull LayoutInflater inflater,
                                                           @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithGroupAndComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static ItemImagePreviewBinding inflateWithGroupAndComponent(@androidx.annotation.NonNull LayoutInflater inflater,
                                                                       @androidx.annotation.Nullable ViewGroup root,
                                                                       boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        // This is the single inflation call behind the group overloads; root and attachToRoot are
        // handed to inflation exactly as received.
        return (ItemImagePreviewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_image_preview, root, attachToRoot, component);
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static ItemImagePreviewBinding inflateWithComponent(@androidx.annotation.NonNull LayoutInflater inflater,
                                                               @androidx.annotation.Nullable Object component) {
        return (ItemImagePreviewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_image_preview, null, false, component);
    }
}
