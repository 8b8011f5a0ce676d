/*
 * Provides typed access to a card layout whose one referenced view is an ImageView, by extending
 * ViewDataBinding. Callers bind an existing view or inflate R.layout.item_subscribe_card.
 * Factories without a component argument fill in DataBindingUtil's default component and delegate
 * to the deprecated component-taking variants. Those variants are the only ones that call the
 * base-class bind and inflateInternal helpers.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;

public abstract class ItemSubscribeCardBinding extends ViewDataBinding {
  /**
   * The card's ImageView, assigned once at construction and final afterwards.
   */
  @androidx.annotation.NonNull
  public final ImageView imageView;

  /**
   * Stores the ImageView found in the root view; the binding component and the local field count
   * pass straight to the superclass.
   */
  protected ItemSubscribeCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }

  public static ItemSubscribeCardBinding bind(@androidx.annotation.NonNull View view) {
    // Same as bindWithComponent with the default component.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSubscribeCardBinding bindWithComponent(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // Casts the binding resolved for the card layout id to this class.
    return (ItemSubscribeCardBinding)bind(component, view, R.layout.item_subscribe_card);
  }

  @androidx.annotation.NonNull
  public static ItemSubscribeCardBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Inflates with no parent by way of inflateWithComponent and the default component.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemSubscribeCardBinding inflateWithAttach(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component, keeping the caller's root and attach choice.
    return inflateWithAttachComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static ItemSubscribeCardBinding inflateWithAttachComponent(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root,
      boolean attachToRoot, @androidx.annotation.Nullable Object component) {
    // With attachToRoot false, root only shapes the layout parameters and the view is not added to
    // it.
    return (ItemSubscribeCardBinding)inflateInternal(inflater, R.layout.item_subscribe_card, root, attachToRoot, component);
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static ItemSubscribeCardBinding inflateWithComponent(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
    // A null parent and false for attaching leave the inflated card detached, so the caller must
    // add it to a container itself.
    return (ItemSubscribeCardBinding)inflateInternal(inflater, R.layout.item_subscribe_card, null, false, component);
  }
}
