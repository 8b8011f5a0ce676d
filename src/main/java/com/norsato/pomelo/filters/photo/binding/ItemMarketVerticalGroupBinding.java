/*
 * Exposes the single recyclerView of the item_market_vertical_group layout and static factories
 * that wrap or inflate it, each ending in ViewDataBinding's bind or inflateInternal with this
 * layout id and, unless one is given, the default binding component.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Same field shape as LayoutRvBinding but tied to a different layout id, so the two are not
 * interchangeable: wrapping a view through the other class's bind asks the library for the other
 * layout, and the cast to the expected type can fail.
 */
public abstract class ItemMarketVerticalGroupBinding extends ViewDataBinding {
  @androidx.annotation.NonNull
  public final RecyclerView recyclerView;

  protected ItemMarketVerticalGroupBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  /**
   * Routes through bindWithComponent with the default component from DataBindingUtil, which is
   * null when none has been set.
   */
  public static ItemMarketVerticalGroupBinding bind(@androidx.annotation.NonNull View view) {
    return bindWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMarketVerticalGroupBinding bindWithComponent(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    return (ItemMarketVerticalGroupBinding)bind(component, view, com.norsato.pomelo.filters.photo.R.layout.item_market_vertical_group);
  }

  @androidx.annotation.NonNull
  public static ItemMarketVerticalGroupBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    return inflateNoGroup(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * group only supplies layout parameters unless attachToGroup is true, in which case the root is
   * also added to it.
   */
  @androidx.annotation.NonNull
  public static ItemMarketVerticalGroupBinding inflateWithGroup(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup group,
      boolean attachToGroup) {
    return inflateWithComponent(inflater, group, attachToGroup, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static ItemMarketVerticalGroupBinding inflateWithComponent(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup group,
      boolean attachToGroup, @androidx.annotation.Nullable Object component) {
    return (ItemMarketVerticalGroupBinding)inflateInternal(inflater, com.norsato.pomelo.filters.photo.R.layout.item_market_vertical_group, group, attachToGroup, component);
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static ItemMarketVerticalGroupBinding inflateNoGroup(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
    // Passes no parent and no attach, so the root comes back detached from any container.
    return (ItemMarketVerticalGroupBinding)inflateInternal(inflater, com.norsato.pomelo.filters.photo.R.layout.item_market_vertical_group, null, false, component);
  }
}
