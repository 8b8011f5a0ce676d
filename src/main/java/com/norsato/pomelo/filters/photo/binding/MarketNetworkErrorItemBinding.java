/*
 * Binding for the item_market_network_error layout with no widget fields of its own; only the root
 * view held by ViewDataBinding is reachable through it. The static methods inflate that layout or
 * attach to an existing view of it. The forms without a component use DataBindingUtil's default
 * and forward to the deprecated forms, which pass R.layout.item_market_network_error to
 * ViewDataBinding.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;

public abstract class MarketNetworkErrorItemBinding extends ViewDataBinding {
  /**
   * Nothing is stored here beyond what ViewDataBinding takes, since the layout exposes no named
   * views.
   */
  protected MarketNetworkErrorItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static MarketNetworkErrorItemBinding bindView(@androidx.annotation.NonNull View view) {
    return bindViewWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MarketNetworkErrorItemBinding bindViewWithComponent(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // A binding of another class for this view makes the cast throw ClassCastException.
    return (MarketNetworkErrorItemBinding) ViewDataBinding.bind(component, view, R.layout.item_market_network_error);
  }

  @androidx.annotation.NonNull
  public static MarketNetworkErrorItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static MarketNetworkErrorItemBinding inflateWithGroup(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflateWithGroupAndComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static MarketNetworkErrorItemBinding inflateWithGroupAndComponent(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root,
      boolean attachToRoot, @androidx.annotation.Nullable Object component) {
    // Root non-null with attachToRoot false gives layout parameters without adding the view;
    // attachToRoot true also adds it to root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_market_network_error, root, attachToRoot, component);
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static MarketNetworkErrorItemBinding inflateWithComponent(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
    // The null root and false flag leave the inflated view detached for the caller to place.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_market_network_error, null, false, component);
  }
}
