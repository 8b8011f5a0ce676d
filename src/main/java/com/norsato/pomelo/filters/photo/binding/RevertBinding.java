/*
 * Binds the item_revert layout and exposes its ImageView, its RatioRelativeLayout container and
 * two TextViews as final fields. Every static factory ends in one of two calls keyed by
 * R.layout.item_revert: ViewDataBinding.bind for an existing view, or
 * ViewDataBinding.inflateInternal for a new one. The result is then cast to RevertBinding. The
 * overloads not marked @Deprecated only add DataBindingUtil.getDefaultComponent() and delegate to
 * the deprecated WithComponent methods.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;

/**
 * Binding for the {@code item_revert} layout.
 */
public abstract class RevertBinding extends ViewDataBinding {
  @androidx.annotation.NonNull
  public final ImageView revertImage;

  @androidx.annotation.NonNull
  public final RatioRelativeLayout imageContainer;

  @androidx.annotation.NonNull
  public final TextView titleText;

  @androidx.annotation.NonNull
  public final TextView tvProgress;

  /**
   * Stores the four views handed in by the subclass. The two TextViews share a type, so their
   * argument order decides which view becomes titleText and which becomes tvProgress.
   */
  protected RevertBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView revertImage, RatioRelativeLayout imageContainer, TextView titleText,
      TextView tvProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.revertImage = revertImage;
    this.imageContainer = imageContainer;
    this.titleText = titleText;
    this.tvProgress = tvProgress;
  }

  public static RevertBinding bind(@androidx.annotation.NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RevertBinding bindWithComponent(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // Throws ClassCastException if the view was inflated from a layout other than item_revert.
    return (RevertBinding)bind(component, view, R.layout.item_revert);
  }

  @androidx.annotation.NonNull
  public static RevertBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static RevertBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static RevertBinding inflateWithComponent(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return (RevertBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_revert, root, attachToRoot, component);
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static RevertBinding inflateWithComponent(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Uses a null parent and false, so the returned root has no parent-derived layout params and
    // is not attached anywhere.
    return (RevertBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_revert, null, false, component);
  }
}
