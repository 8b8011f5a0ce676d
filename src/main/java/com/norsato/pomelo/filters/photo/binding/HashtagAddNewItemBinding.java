/*
 * Binding for the item_hashtag_add_new layout that declares no widget fields, so the only view it
 * gives access to is the root held by ViewDataBinding. Its static factories either inflate the
 * layout or bind a view already built from it. The one- and three-argument forms add
 * DataBindingUtil's default component and forward to the deprecated forms, which use
 * R.layout.item_hashtag_add_new.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;

public abstract class HashtagAddNewItemBinding extends ViewDataBinding {
  /**
   * With no widget fields to assign, the constructor only forwards its three arguments to
   * ViewDataBinding.
   */
  protected HashtagAddNewItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static HashtagAddNewItemBinding bindView(@androidx.annotation.NonNull View view) {
    return bindViewWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HashtagAddNewItemBinding bindViewWithComponent(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // Throws ClassCastException if the binding found for this layout id belongs to another class.
    return (HashtagAddNewItemBinding) ViewDataBinding.bind(component, view, R.layout.item_hashtag_add_new);
  }

  @androidx.annotation.NonNull
  public static HashtagAddNewItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static HashtagAddNewItemBinding inflateWithGroup(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflateWithGroupAndComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static HashtagAddNewItemBinding inflateWithGroupAndComponent(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root,
      boolean attachToRoot, @androidx.annotation.Nullable Object component) {
    // With a non-null root and attachToRoot false, root only supplies layout parameters; with
    // true, the inflated item is also added to root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_hashtag_add_new, root, attachToRoot, component);
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static HashtagAddNewItemBinding inflateWithComponent(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
    // Passing null and false leaves the item detached, so the caller must place the returned root
    // itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_hashtag_add_new, null, false, component);
  }
}
