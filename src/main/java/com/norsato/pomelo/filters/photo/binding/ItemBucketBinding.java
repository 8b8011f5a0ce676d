/*
 * Typed binding for the item_bucket layout, exposing an ImageView, two TextViews and a plain View
 * as final fields. Inflate creates the hierarchy and bind wraps an existing one; both are keyed by
 * the item_bucket id and cast to this class.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;

public abstract class ItemBucketBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final View view;

  /**
   * The constructor is protected, so it is reached only through a subclass, and the four views are
   * fixed once assigned.
   */
  protected ItemBucketBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, TextView tvName, TextView tvNum, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.tvName = tvName;
    this.tvNum = tvNum;
    this.view = view;
  }

  @NonNull
  public static ItemBucketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBucketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in DataBindingUtil's default component. Passing a parent with attachToRoot false gives
    // the root view layout params from that parent without adding it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBucketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (ItemBucketBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_bucket, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemBucketBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (ItemBucketBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_bucket, null, false, component);
  }

  public static ItemBucketBinding bind(@NonNull View view) {
    // Wraps a view already inflated from item_bucket instead of inflating a new one, using the
    // default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBucketBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemBucketBinding)bind(component, view, R.layout.item_bucket);
  }
}
