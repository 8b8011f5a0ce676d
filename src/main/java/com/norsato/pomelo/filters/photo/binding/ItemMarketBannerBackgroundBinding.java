/*
 * Binds the market banner background item layout, whose single exposed view is a CircleImageView.
 * The static methods form two chains: inflate for new views and bind for existing ones. Each chain
 * ends in ViewDataBinding with R.layout.item_market_banner_background and the default component,
 * unless the caller gives a component.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.CircleImageView;

public abstract class ItemMarketBannerBackgroundBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final CircleImageView thumbImage;

    /**
     * bindingComponent, root and localFieldCount go straight to ViewDataBinding unchanged. The
     * only work this constructor adds is storing thumbImage.
     */
    protected ItemMarketBannerBackgroundBinding(Object bindingComponent, View root, int localFieldCount, CircleImageView thumbImage) {
        super(bindingComponent, root, localFieldCount);
        this.thumbImage = thumbImage;
    }

    @androidx.annotation.NonNull
    public static ItemMarketBannerBackgroundBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // Passing the parent with attachToRoot false gives the top view the parent's layout
        // parameters without adding it. The null-root overload below cannot do that.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    @Deprecated
    public static ItemMarketBannerBackgroundBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_market_banner_background, root, attachToRoot, component);
    }

    @androidx.annotation.NonNull
    public static ItemMarketBannerBackgroundBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    @Deprecated
    public static ItemMarketBannerBackgroundBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_market_banner_background, null, false, component);
    }

    public static ItemMarketBannerBackgroundBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemMarketBannerBackgroundBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
        // Expects a view inflated from R.layout.item_market_banner_background. The returned
        // binding's thumbImage then refers to the CircleImageView inside that view.
        return (ItemMarketBannerBackgroundBinding) ViewDataBinding.bind(component, view, R.layout.item_market_banner_background);
    }

}
