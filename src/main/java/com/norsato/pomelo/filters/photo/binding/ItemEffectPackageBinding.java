/*
 * Wraps the item_effect_package layout in a type exposing a RelativeLayout container, a
 * CircleImageView, a name label and a RoundTextView badge. Both inflate paths and both bind paths
 * first settle which DataBinding component to use, then rely on ViewDataBinding to produce the
 * concrete binding. That binding's constructor keeps the four views in final fields.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.CircleImageView;
import com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView;

public abstract class ItemEffectPackageBinding extends ViewDataBinding {

    // views
    @androidx.annotation.NonNull
    public final RelativeLayout flThumb;
    @androidx.annotation.NonNull
    public final CircleImageView avatarImage;
    @androidx.annotation.NonNull
    public final TextView nameText;
    @androidx.annotation.NonNull
    public final RoundTextView tvProBadge;

    /**
     * The four views arrive already found in the layout. The constructor only keeps them after
     * initializing the base with the root and field count.
     */
    protected ItemEffectPackageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout flThumb
        , CircleImageView avatarImage
        , TextView nameText
        , RoundTextView tvProBadge
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flThumb = flThumb;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.tvProBadge = tvProBadge;
    }

    @androidx.annotation.NonNull
    public static ItemEffectPackageBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    public static ItemEffectPackageBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, a non-null parent still provides layout parameters while the
        // caller adds the view to a container later.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @androidx.annotation.NonNull
    public static ItemEffectPackageBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        // Returns the binding for the item_effect_package layout id, cast to this type; component
        // is passed through unchanged.
        return (ItemEffectPackageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_effect_package, root, attachToRoot, component);
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static ItemEffectPackageBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        return (ItemEffectPackageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_effect_package, null, false, component);
    }

    public static ItemEffectPackageBinding bind(@androidx.annotation.NonNull View view) {
        // Uses the default component, so the result matches bindings created by the one-argument
        // inflate.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemEffectPackageBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
        return (ItemEffectPackageBinding)ViewDataBinding.bind(component, view, R.layout.item_effect_package);
    }


}
