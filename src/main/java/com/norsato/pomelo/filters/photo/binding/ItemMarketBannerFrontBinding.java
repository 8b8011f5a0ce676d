/*
 * Exposes six views of the item_market_banner_front layout, among them a RatioRelativeLayout
 * banner container and text views for name, type, description and a rounded badge. Creation goes
 * one of two ways: inflate builds a new tree from R.layout.item_market_banner_front, while bind
 * attaches to a tree that already exists. The forms without a component fill in DataBindingUtil's
 * default one. Either way ViewDataBinding returns the concrete binding, and its constructor fills
 * the final fields.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;

public abstract class ItemMarketBannerFrontBinding extends ViewDataBinding {

    // views
    @androidx.annotation.NonNull
    public final LinearLayout ll;
    @androidx.annotation.NonNull
    public final RatioRelativeLayout bannerLayout;
    @androidx.annotation.NonNull
    public final TextView tvDescription;
    @androidx.annotation.NonNull
    public final TextView tvName;
    @androidx.annotation.NonNull
    public final RoundTextView tvProBadge;
    @androidx.annotation.NonNull
    public final TextView tvType;

    /**
     * Keeps the six views as the parameters list them. The base constructor must run first, as
     * Java requires super before any field assignment.
     */
    protected ItemMarketBannerFrontBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout ll
        , RatioRelativeLayout bannerLayout
        , TextView tvDescription
        , TextView tvName
        , RoundTextView tvProBadge
        , TextView tvType
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ll = ll;
        this.bannerLayout = bannerLayout;
        this.tvDescription = tvDescription;
        this.tvName = tvName;
        this.tvProBadge = tvProBadge;
        this.tvType = tvType;
    }

    @androidx.annotation.NonNull
    public static ItemMarketBannerFrontBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    public static ItemMarketBannerFrontBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the default component; root may be null, in
        // which case no layout parameters come from a parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @androidx.annotation.NonNull
    public static ItemMarketBannerFrontBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        return (ItemMarketBannerFrontBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_market_banner_front, root, attachToRoot, component);
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static ItemMarketBannerFrontBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        // This form always inflates detached, passing root null and attachToRoot false alongside
        // the given component.
        return (ItemMarketBannerFrontBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_market_banner_front, null, false, component);
    }

    public static ItemMarketBannerFrontBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemMarketBannerFrontBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
        // Casts the general binding from ViewDataBinding.bind to this type; view should be the
        // root of an item_market_banner_front layout.
        return (ItemMarketBannerFrontBinding)ViewDataBinding.bind(component, view, R.layout.item_market_banner_front);
    }


}
