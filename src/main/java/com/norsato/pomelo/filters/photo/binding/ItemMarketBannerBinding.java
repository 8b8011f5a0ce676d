/*
 * Typed view holder for the market banner item layout. Its four public final fields (pager, name
 * text, description text, ratio layout) are set once by the constructor from a layout that has
 * already been mapped. The static factories either bind an existing root view or inflate the
 * layout. The variants without a component argument pass DataBindingUtil's default component and
 * delegate to the deprecated ones.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.AdvertisingViewPager;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;

public abstract class ItemMarketBannerBinding
  extends androidx.databinding.ViewDataBinding
{
  @NonNull
  public final AdvertisingViewPager advertisingViewPager;
  @NonNull
  public final TextView tvName;
  @NonNull
  public final RatioRelativeLayout ratioLayout;
  @NonNull
  public final TextView tvDescription;
  
  /**
   * The parameter order (pager, ratio layout, description, name) differs from the field order, so
   * a subclass must pass views in this order; fieldCount goes to the base class as the number of
   * observed fields.
   */
  protected ItemMarketBannerBinding(Object component, View root, int fieldCount, AdvertisingViewPager advertisingViewPager, RatioRelativeLayout ratioLayout, TextView tvDescription, TextView tvName)
  {
    super(component, root, fieldCount);
    this.advertisingViewPager = advertisingViewPager;
    this.ratioLayout = ratioLayout;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
  }
  
  @Deprecated
  public static ItemMarketBannerBinding bindViewWith(@NonNull View root, @Nullable Object component)
  {
    // ViewDataBinding.bind finds the binding class from the layout id item_market_banner, and the
    // cast assumes that class is a subtype of this one.
    return (ItemMarketBannerBinding)ViewDataBinding.bind(component, root, R.layout.item_market_banner);
  }
  
  public static ItemMarketBannerBinding bindView(@NonNull View root)
  {
    return bindViewWith(root, DataBindingUtil.getDefaultComponent());
  }
  
  @NonNull
  @Deprecated
  public static ItemMarketBannerBinding inflateViewInGroupWith(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component)
  {
    return (ItemMarketBannerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_market_banner, parent, attachToParent, component);
  }
  
  @NonNull
  public static ItemMarketBannerBinding inflateViewInGroup(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
  {
    return inflateViewInGroupWith(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }
  
  @NonNull
  @Deprecated
  public static ItemMarketBannerBinding inflateViewWith(@NonNull LayoutInflater inflater, @Nullable Object component)
  {
    // A null parent and false return the inflated root detached, so the caller must add the result
    // of getRoot() to a hierarchy itself.
    return (ItemMarketBannerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_market_banner, null, false, component);
  }
  
  @NonNull
  public static ItemMarketBannerBinding inflateView(@NonNull LayoutInflater inflater)
  {
    return inflateViewWith(inflater, DataBindingUtil.getDefaultComponent());
  }
}
