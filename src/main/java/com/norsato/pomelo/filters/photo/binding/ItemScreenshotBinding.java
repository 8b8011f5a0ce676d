/*
 * Gives typed access to the five views of the item_screenshot layout, a CardView, three ImageViews
 * and a plain overlay view, plus static factories that wrap or inflate that layout. Every factory
 * ends in ViewDataBinding's bind or inflateInternal with this layout's id, using the default
 * binding component unless one is supplied, and casts the returned binding to this type.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class ItemScreenshotBinding extends ViewDataBinding {
  @androidx.annotation.NonNull
  public final CardView card;

  @androidx.annotation.NonNull
  public final ImageView ivEdited;

  @androidx.annotation.NonNull
  public final ImageView ivImg;

  @androidx.annotation.NonNull
  public final ImageView ivSelect;

  @androidx.annotation.NonNull
  public final View overlay;

  /**
   * ivEdited, ivImg and ivSelect are three consecutive ImageView parameters, so swapping any two
   * still compiles yet binds the fields to the wrong images; argument order must match the
   * assignments below.
   */
  protected ItemScreenshotBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView card, ImageView ivEdited, ImageView ivImg,
      ImageView ivSelect, View overlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.ivEdited = ivEdited;
    this.ivImg = ivImg;
    this.ivSelect = ivSelect;
    this.overlay = overlay;
  }

  /**
   * Wraps an existing root view of item_screenshot without inflating anything.
   */
  public static ItemScreenshotBinding bind(@androidx.annotation.NonNull View view) {
    return bindWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemScreenshotBinding bindWithComponent(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    return (ItemScreenshotBinding)bind(component, view, com.norsato.pomelo.filters.photo.R.layout.item_screenshot);
  }

  @androidx.annotation.NonNull
  public static ItemScreenshotBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflateNoGroup(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * The root takes its layout parameters from group when group is non-null; attachToGroup true
   * also adds it to group.
   */
  @androidx.annotation.NonNull
  public static ItemScreenshotBinding inflateWithGroup(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup group,
      boolean attachToGroup) {
    return inflateWithComponent(inflater, group, attachToGroup, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static ItemScreenshotBinding inflateWithComponent(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup group,
      boolean attachToGroup, @androidx.annotation.Nullable Object component) {
    return (ItemScreenshotBinding)inflateInternal(inflater, com.norsato.pomelo.filters.photo.R.layout.item_screenshot, group, attachToGroup, component);
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static ItemScreenshotBinding inflateNoGroup(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
    // Detached inflation with no parent, the path used by inflate.
    return (ItemScreenshotBinding)inflateInternal(inflater, com.norsato.pomelo.filters.photo.R.layout.item_screenshot, null, false, component);
  }
}
