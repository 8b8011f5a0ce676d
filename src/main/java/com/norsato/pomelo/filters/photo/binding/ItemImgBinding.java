/*
 * Binds the item_img layout: three ImageViews, a RoundTextView and a plain View named vMask.
 * Static factories either inflate the layout or attach to a root that is already inflated.
 * Inflation uses ViewDataBinding.inflateInternal and attachment uses ViewDataBinding.bind, both
 * with R.layout.item_img. Overloads without a component fill in
 * DataBindingUtil.getDefaultComponent().
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView;

public abstract class ItemImgBinding extends ViewDataBinding {

  /**
   * All five view fields are final and set in the constructor. vMask is typed as View, so only
   * View methods are reachable on it without a cast.
   */
  @NonNull
  public final ImageView ivEdited;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final RoundTextView roundTextView;

  @NonNull
  public final View vMask;

  protected ItemImgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivEdited, ImageView ivImg, ImageView ivSelect,
      RoundTextView roundTextView, View vMask) {
    // The superclass gets the root and the observed-field count first, and then the five views are
    // stored in order.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivEdited = ivEdited;
    this.ivImg = ivImg;
    this.ivSelect = ivSelect;
    this.roundTextView = roundTextView;
    this.vMask = vMask;
  }

  @NonNull
  public static ItemImgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the item root's layout params are not resolved against a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // For list items the common call passes the parent with false, so that sizing follows the
    // parent while the list attaches the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // Explicit-component inflation of R.layout.item_img. A null component is passed on.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_img, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ItemImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Root null, attachToRoot false.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_img, null, false, bindingComponent);
  }

  public static ItemImgBinding bind(@NonNull View view) {
    // Reads the default component on each call.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemImgBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Valid only for a root inflated from item_img, because the cast follows the layout id.
    return (ItemImgBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.item_img);
  }
}
