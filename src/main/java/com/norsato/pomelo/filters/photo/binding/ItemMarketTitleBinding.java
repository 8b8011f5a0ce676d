/*
 * Wraps the item_market_title layout, exposing its name and description text views as final fields
 * and offering inflate and bind entry points. Overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent() and delegate, so only the component-taking methods refer
 * to R.layout.item_market_title. A caller picks inflate to build new views or bind to wrap views
 * already created from that layout.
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

public abstract class ItemMarketTitleBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvName;

  protected ItemMarketTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvDescription, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDescription = tvDescription;
    this.tvName = tvName;
  }

  @NonNull
  public static ItemMarketTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMarketTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMarketTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The cast relies on inflateInternal returning this binding type for
    // R.layout.item_market_title; if it returned any other ViewDataBinding subclass, the cast
    // would throw ClassCastException.
    return (ItemMarketTitleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_market_title, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemMarketTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemMarketTitleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_market_title, null, false, component);
  }

  public static ItemMarketTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMarketTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // Unlike inflate, this builds no views; it expects the given view to already be the root of an
    // item_market_title hierarchy.
    return (ItemMarketTitleBinding)ViewDataBinding.bind(component, view, R.layout.item_market_title);
  }
}
