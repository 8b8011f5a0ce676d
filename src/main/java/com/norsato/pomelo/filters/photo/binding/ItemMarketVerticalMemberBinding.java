/*
 * Binds the item_market_vertical_member layout, turning its avatar image, two text views and round
 * text view into final fields. Static factories either wrap an existing view through
 * ViewDataBinding.bind or inflate the layout through inflateInternal. Both always use
 * R.layout.item_market_vertical_member and cast the result to this class. Overloads without a
 * component substitute DataBindingUtil.getDefaultComponent() before delegating, so their behaviour
 * differs only in which component reaches the library.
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

public abstract class ItemMarketVerticalMemberBinding extends ViewDataBinding {

    /**
     * These are non-null final view references. The constructor is the only place they are
     * assigned, so they never change after the binding is built.
     */
    @androidx.annotation.NonNull
    public final CircleImageView avatarImageView;

    @androidx.annotation.NonNull
    public final TextView tvDescription;

    @androidx.annotation.NonNull
    public final TextView tvName;

    @androidx.annotation.NonNull
    public final RoundTextView roundTextView;

    /**
     * tvDescription and tvName are both TextView. Passing them in swapped order compiles and
     * silently binds each field to the other view.
     */
    protected ItemMarketVerticalMemberBinding(Object _bindingComponent, View _root, int _localFieldCount, CircleImageView avatarImageView, TextView tvDescription, TextView tvName, RoundTextView roundTextView) {
        // ViewDataBinding is initialised with the component, root and field count before the four
        // views are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImageView = avatarImageView;
        this.tvDescription = tvDescription;
        this.tvName = tvName;
        this.roundTextView = roundTextView;
    }

    public static ItemMarketVerticalMemberBinding bind(@androidx.annotation.NonNull View view) {
        // Equivalent to bindWithComponent with the default component that DataBindingUtil holds
        // for the process.
        return bindWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemMarketVerticalMemberBinding bindWithComponent(@androidx.annotation.NonNull View view,
                                                                    @androidx.annotation.Nullable Object component) {
        // Assumes the view belongs to item_market_vertical_member; the cast narrows the base
        // binding found for that layout id.
        return (ItemMarketVerticalMemberBinding) ViewDataBinding.bind(component, view, R.layout.item_market_vertical_member);
    }

    @androidx.annotation.NonNull
    public static ItemMarketVerticalMemberBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Leads to inflateWithComponent with a null root and attachToRoot false, so the caller
        // must attach the returned root itself.
        return inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    public static ItemMarketVerticalMemberBinding inflateWithGroup(@androidx.annotation.NonNull LayoutInflater inflater,
                                                                   @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // Keeps root and attachToRoot as given. With a root set and false, root only lends layout
        // parameters and the tree stays detached.
        return inflateWithGroupAndComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static ItemMarketVerticalMemberBinding inflateWithGroupAndComponent(@androidx.annotation.NonNull LayoutInflater inflater,
                                                                               @androidx.annotation.Nullable ViewGroup root,
                                                                               boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        return (ItemMarketVerticalMemberBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_market_vertical_member, root, attachToRoot, component);
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static ItemMarketVerticalMemberBinding inflateWithComponent(@androidx.annotation.NonNull LayoutInflater inflater,
                                                                       @androidx.annotation.Nullable Object component) {
        return (ItemMarketVerticalMemberBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_market_vertical_member, null, false, component);
    }
}
