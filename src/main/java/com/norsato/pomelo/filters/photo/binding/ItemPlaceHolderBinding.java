/*
 * Provides typed access to a layout whose one referenced view is a FrameLayout, by extending
 * ViewDataBinding. Callers either bind a view that is already inflated or inflate the layout
 * fresh. The short factories supply DataBindingUtil's default component and forward to the
 * component-taking variants, which call the ViewDataBinding helpers with
 * R.layout.item_place_holder.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;

public abstract class ItemPlaceHolderBinding extends ViewDataBinding {
  /**
   * Holds the layout's FrameLayout; it is set once in the constructor and cannot be reassigned.
   */
  @androidx.annotation.NonNull
  public final FrameLayout rootFrame;

  /**
   * Receives the root view and the FrameLayout already found in it; the local field count goes
   * unchanged to ViewDataBinding.
   */
  protected ItemPlaceHolderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout rootFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootFrame = rootFrame;
  }

  public static ItemPlaceHolderBinding bind(@androidx.annotation.NonNull View view) {
    // Uses the shared default component so callers need not pass one.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPlaceHolderBinding bindWithComponent(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // Resolves the binding registered for this layout id and casts it to this type.
    return (ItemPlaceHolderBinding)bind(component, view, R.layout.item_place_holder);
  }

  @androidx.annotation.NonNull
  public static ItemPlaceHolderBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemPlaceHolderBinding inflateWithAttach(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithAttachComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static ItemPlaceHolderBinding inflateWithAttachComponent(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root,
      boolean attachToRoot, @androidx.annotation.Nullable Object component) {
    // The view is added to root only when attachToRoot is true; otherwise root, if given, only
    // supplies layout parameters.
    return (ItemPlaceHolderBinding)inflateInternal(inflater, R.layout.item_place_holder, root, attachToRoot, component);
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static ItemPlaceHolderBinding inflateWithComponent(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
    // Passes no parent and false for attaching, so the view comes back detached and without parent
    // layout parameters.
    return (ItemPlaceHolderBinding)inflateInternal(inflater, R.layout.item_place_holder, null, false, component);
  }
}
