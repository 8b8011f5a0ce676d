/*
 * Exposes the two views of the item_hsl_color layout, image and vIndicator, and static factories
 * that wrap or inflate that layout. Each factory routes to ViewDataBinding's bind or
 * inflateInternal with this layout's id and the default binding component when none is passed,
 * then casts the result to this type.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView;

public abstract class ItemHslColorBinding extends ViewDataBinding {
  @androidx.annotation.NonNull
  public final ImageView image;

  @androidx.annotation.NonNull
  public final RoundTextView vIndicator;

  /**
   * Stores the two views as given; _bindingComponent, _root and _localFieldCount are handed to
   * ViewDataBinding unchanged.
   */
  protected ItemHslColorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView image, RoundTextView vIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.vIndicator = vIndicator;
  }

  public static ItemHslColorBinding bind(@androidx.annotation.NonNull View view) {
    return bindWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHslColorBinding bindWithComponent(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    return (ItemHslColorBinding)bind(component, view, com.norsato.pomelo.filters.photo.R.layout.item_hsl_color);
  }

  @androidx.annotation.NonNull
  public static ItemHslColorBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflateNoGroup(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * With group as the parent the root keeps the width and height set in the layout XML; passing
   * attachToGroup false leaves adding the root to whoever owns group.
   */
  @androidx.annotation.NonNull
  public static ItemHslColorBinding inflateWithGroup(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup group,
      boolean attachToGroup) {
    return inflateWithComponent(inflater, group, attachToGroup, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static ItemHslColorBinding inflateWithComponent(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup group,
      boolean attachToGroup, @androidx.annotation.Nullable Object component) {
    return (ItemHslColorBinding)inflateInternal(inflater, com.norsato.pomelo.filters.photo.R.layout.item_hsl_color, group, attachToGroup, component);
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static ItemHslColorBinding inflateNoGroup(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
    // The no-parent path that inflate reaches, so the root's XML layout parameters are not
    // applied.
    return (ItemHslColorBinding)inflateInternal(inflater, com.norsato.pomelo.filters.photo.R.layout.item_hsl_color, null, false, component);
  }
}
