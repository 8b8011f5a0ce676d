/*
 * Gives typed access to the views of the activity_resolution layout: back arrow, four option rows
 * and a mark image per quality level. Callers get an instance only through the static inflate and
 * bind methods. The overloads without a component pass DataBindingUtil's default component to the
 * overloads that take one, and those hand the layout id to ViewDataBinding. All view fields are
 * final and set once by the protected constructor.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract, so the object returned is whatever subclass ViewDataBinding builds for this layout;
 * every field is non-null by contract once constructed.
 */
public abstract class ActivityResolutionBinding extends ViewDataBinding {
  @androidx.annotation.NonNull
  public final ImageView ivBack;

  @androidx.annotation.NonNull
  public final LinearLayout llHd;

  @androidx.annotation.NonNull
  public final ImageView ivMediumMark;

  @androidx.annotation.NonNull
  public final LinearLayout llStandard;

  @androidx.annotation.NonNull
  public final ImageView ivStandardMark;

  @androidx.annotation.NonNull
  public final ImageView ivHdMark;

  @androidx.annotation.NonNull
  public final LinearLayout llHigh;

  @androidx.annotation.NonNull
  public final ImageView ivHighMark;

  @androidx.annotation.NonNull
  public final LinearLayout llMedium;

  /**
   * Parameters take all images first and then the layouts, unlike the field order. There are five
   * images but only four layouts, so ivStandardMark has no paired layout field. A subclass must pass
   * views in this order.
   */
  protected ActivityResolutionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ImageView ivHdMark, ImageView ivHighMark, ImageView ivMediumMark,
      ImageView ivStandardMark, LinearLayout llHd, LinearLayout llHigh,
      LinearLayout llMedium, LinearLayout llStandard) {
    // The base constructor must run before any field assignment, as Java requires; the local field
    // count is only passed through.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivHdMark = ivHdMark;
    this.ivHighMark = ivHighMark;
    this.ivMediumMark = ivMediumMark;
    this.ivStandardMark = ivStandardMark;
    this.llHd = llHd;
    this.llHigh = llHigh;
    this.llMedium = llMedium;
    this.llStandard = llStandard;
  }

  @androidx.annotation.NonNull
  public static ActivityResolutionBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated tree is added to root. When root is null, no parent
    // layout params apply.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static ActivityResolutionBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // inflateInternal is generic, so its result is returned as this type without a cast.
    return ViewDataBinding.inflateInternal(inflater, com.norsato.pomelo.filters.photo.R.layout.activity_resolution, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ActivityResolutionBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static ActivityResolutionBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // This form has no parent, so the result is never attached and its root view gets no layout
    // params from a container.
    return ViewDataBinding.inflateInternal(inflater, com.norsato.pomelo.filters.photo.R.layout.activity_resolution, null, false, component);
  }

  public static ActivityResolutionBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityResolutionBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // The explicit cast throws ClassCastException if the binding found for the view is not of this
    // type.
    return (ActivityResolutionBinding) ViewDataBinding.bind(component, view, com.norsato.pomelo.filters.photo.R.layout.activity_resolution);
  }
}
