/*
 * Binds the item_market_vertical_child layout and holds direct references to four of its views: a
 * CircleImageView, two TextViews and a RoundTextView. Instances come only from the static bind and
 * inflate methods. Each of these passes the item_market_vertical_child layout id to
 * ViewDataBinding and downcasts the result to this class. Overloads that lack a component look up
 * the default DataBindingComponent and delegate. Changing the default through DataBindingUtil
 * therefore affects every call made without an explicit component.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.CircleImageView;
import com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView;

/**
 * Binding for the {@code item_market_vertical_child} layout.
 */
public abstract class MarketVerticalChildBinding extends ViewDataBinding {
  @androidx.annotation.NonNull
  public final CircleImageView avatarImage;

  @androidx.annotation.NonNull
  public final TextView tvDescription;

  @androidx.annotation.NonNull
  public final TextView tvName;

  @androidx.annotation.NonNull
  public final RoundTextView tvProBadge;

  /**
   * Java requires the superclass call to come first. The four final fields can be assigned only
   * here, and each argument goes to the field of the same name.
   */
  protected MarketVerticalChildBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView avatarImage, TextView tvDescription, TextView tvName,
      RoundTextView tvProBadge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
    this.tvProBadge = tvProBadge;
  }

  public static MarketVerticalChildBinding bind(@androidx.annotation.NonNull View view) {
    // Expects a view already inflated from item_market_vertical_child. A view from another layout
    // makes the cast in bindWithComponent fail with ClassCastException.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MarketVerticalChildBinding bindWithComponent(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    return (MarketVerticalChildBinding)bind(component, view, R.layout.item_market_vertical_child);
  }

  @androidx.annotation.NonNull
  public static MarketVerticalChildBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static MarketVerticalChildBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // When root is non-null and attachToRoot is false, root supplies layout params to the inflated
    // view, but the view is not added to root.
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static MarketVerticalChildBinding inflateWithComponent(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return (MarketVerticalChildBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_market_vertical_child, root, attachToRoot, component);
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static MarketVerticalChildBinding inflateWithComponent(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return (MarketVerticalChildBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_market_vertical_child, null, false, component);
  }
}
