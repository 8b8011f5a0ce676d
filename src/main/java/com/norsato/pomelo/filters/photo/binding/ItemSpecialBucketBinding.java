/*
 * Binds the item_special_bucket layout to an ImageView, a LinearLayout and a TextView. Static
 * factories create the binding by inflation or attach it to an inflated root. Inflation uses
 * ViewDataBinding.inflateInternal and attachment uses ViewDataBinding.bind, both with
 * R.layout.item_special_bucket. The overloads without a component first obtain
 * DataBindingUtil.getDefaultComponent().
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;

public abstract class ItemSpecialBucketBinding extends ViewDataBinding {

  /**
   * The three view fields are final and assigned only in the constructor.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView textView;

  protected ItemSpecialBucketBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, LinearLayout linearLayout, TextView textView) {
    // The superclass must receive the root and observed-field count before the views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.textView = textView;
  }

  @NonNull
  public static ItemSpecialBucketBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null root and false down the chain, so the item is returned without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSpecialBucketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the tree to root, while false uses root only for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSpecialBucketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // Explicit-component inflation. A null component is handed to inflateInternal as it is.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_special_bucket, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ItemSpecialBucketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Root fixed to null and attachToRoot fixed to false.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_special_bucket, null, false, bindingComponent);
  }

  public static ItemSpecialBucketBinding bind(@NonNull View view) {
    // Uses whatever default component is registered when the call is made.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSpecialBucketBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must come from item_special_bucket, because that layout id selects the binding
    // being cast.
    return (ItemSpecialBucketBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.item_special_bucket);
  }
}
