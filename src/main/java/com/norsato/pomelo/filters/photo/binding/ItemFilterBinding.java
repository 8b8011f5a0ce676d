/*
 * Gives typed access to the thumbnail, icon, progress bar and name label of the item_filter
 * layout, through final fields set once in the constructor. Static inflate and bind overloads
 * without a component substitute DataBindingUtil.getDefaultComponent(). They forward to the
 * deprecated overloads, which pass R.layout.item_filter to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind. Because the class is abstract, the returned object is an instance of a
 * concrete subclass for that layout.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.CircleImageView;
import com.norsato.pomelo.filters.photo.utils.widget.StrokeTextView;

public abstract class ItemFilterBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final CircleImageView thumbView;
    @androidx.annotation.NonNull
    public final ImageView iconView;
    @androidx.annotation.NonNull
    public final ProgressBar progressView;
    @androidx.annotation.NonNull
    public final StrokeTextView nameText;

    /**
     * The four views have four different declared types, so passing them in the wrong order fails
     * to compile rather than silently mixing up fields.
     */
    protected ItemFilterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.norsato.pomelo.filters.photo.utils.widget.CircleImageView thumbView
        , android.widget.ImageView iconView
        , android.widget.ProgressBar progressView
        , com.norsato.pomelo.filters.photo.utils.widget.StrokeTextView nameText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.thumbView = thumbView;
        this.iconView = iconView;
        this.progressView = progressView;
        this.nameText = nameText;
    }
    @androidx.annotation.NonNull
    public static ItemFilterBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Goes through the two-argument overload with no parent, so the returned root view is
        // detached.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    
    @androidx.annotation.NonNull
    public static ItemFilterBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // The view is attached only when root is non-null and attachToRoot is true.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @androidx.annotation.NonNull
    @Deprecated
    public static ItemFilterBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        return ViewDataBinding.<ItemFilterBinding>inflateInternal(inflater, R.layout.item_filter, root, attachToRoot, component);
    }
    @androidx.annotation.NonNull
    @Deprecated
    public static ItemFilterBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        // Equivalent to the four-argument overload with root null and attachToRoot false.
        return ViewDataBinding.<ItemFilterBinding>inflateInternal(inflater, R.layout.item_filter, null, false, component);
    }
    public static ItemFilterBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemFilterBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
        // The cast assumes the binding returned for R.layout.item_filter is an ItemFilterBinding.
        return (ItemFilterBinding) ViewDataBinding.bind(component, view, R.layout.item_filter);
    }
}
