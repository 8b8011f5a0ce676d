/*
 * Gives typed access to the five views of the item_market_horizontal_child layout, which is the
 * layout every factory here inflates or binds despite the class name. Each overload without a
 * component passes DataBindingUtil.getDefaultComponent() on to a deprecated overload. Those call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.item_market_horizontal_child. Holders of the returned binding read the views through
 * its final fields instead of looking them up by id.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.CircleImageView;
import com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView;

public abstract class HorizontalChildBinding extends ViewDataBinding {

    /**
     * All five fields are final and set once in the constructor, so they always point at the views
     * passed in when the binding was built.
     */
    @androidx.annotation.NonNull
    public final CircleImageView avatarView;
    @androidx.annotation.NonNull
    public final TextView tvLikeNum;
    @androidx.annotation.NonNull
    public final TextView tvName;
    @androidx.annotation.NonNull
    public final RoundTextView tvProBadge;
    @androidx.annotation.NonNull
    public final TextView tvType;

    /**
     * tvLikeNum, tvName and tvType share the TextView type. Swapping any two in a
     * subclass compiles but points each field at the wrong text view.
     */
    protected HorizontalChildBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.norsato.pomelo.filters.photo.utils.widget.CircleImageView avatarView
        , android.widget.TextView tvLikeNum
        , android.widget.TextView tvName
        , com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView tvProBadge
        , android.widget.TextView tvType
    ) {
        // Passes the local field count through unchanged, so how many observed fields exist is
        // decided by the subclass.
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.tvLikeNum = tvLikeNum;
        this.tvName = tvName;
        this.tvProBadge = tvProBadge;
        this.tvType = tvType;
    }
    @androidx.annotation.NonNull
    public static HorizontalChildBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Forwards through the two-argument overload, so the row view is created without a parent
        // and is not attached.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    
    @androidx.annotation.NonNull
    public static HorizontalChildBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // With a non-null root and attachToRoot true, the inflated row is added to root. Otherwise
        // it stays detached, and the binding is returned either way.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @androidx.annotation.NonNull
    @Deprecated
    public static HorizontalChildBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        return ViewDataBinding.<HorizontalChildBinding>inflateInternal(inflater, R.layout.item_market_horizontal_child, root, attachToRoot, component);
    }
    @androidx.annotation.NonNull
    @Deprecated
    public static HorizontalChildBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        // Same as the four-argument form with root null and attachToRoot false.
        return ViewDataBinding.<HorizontalChildBinding>inflateInternal(inflater, R.layout.item_market_horizontal_child, null, false, component);
    }
    public static HorizontalChildBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static HorizontalChildBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
        // The cast relies on the binding found for R.layout.item_market_horizontal_child being a
        // HorizontalChildBinding.
        return (HorizontalChildBinding) ViewDataBinding.bind(component, view, R.layout.item_market_horizontal_child);
    }
}
