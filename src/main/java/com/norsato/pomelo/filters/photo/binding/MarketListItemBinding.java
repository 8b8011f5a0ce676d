/*
 * Binds the item_market_list layout so callers can reach its name text, its description text and
 * its nested item list as typed fields. An instance comes from inflating the layout or from
 * binding a view already inflated from it. The non-deprecated overloads supply DataBindingUtil's
 * default binding component and delegate to the deprecated ones, which call ViewDataBinding and
 * cast the result.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.FixTouchRecyclerView;

public abstract class MarketListItemBinding extends ViewDataBinding {

  @androidx.annotation.NonNull
  public final FixTouchRecyclerView itemList;
  @androidx.annotation.NonNull
  public final TextView tvDescription;
  @androidx.annotation.NonNull
  public final TextView tvName;

  /**
   * tvDescription and tvName are both TextViews, so a subclass that passes them in the wrong order
   * still compiles but shows the name where the description belongs.
   */
  protected MarketListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, FixTouchRecyclerView itemList, TextView tvDescription, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemList = itemList;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
  }
  @androidx.annotation.NonNull
  public static MarketListItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  
  @Deprecated
 @androidx.annotation.NonNull
  public static MarketListItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object bindingComponent) {
    return (MarketListItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_market_list, null, false, bindingComponent);
  }

  @androidx.annotation.NonNull
  public static MarketListItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot,
      androidx.databinding.DataBindingUtil.getDefaultComponent()
    );
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static MarketListItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object bindingComponent) {
    // Passing attachToRoot true adds the new root to root immediately. Because a view that already
    // has a parent cannot be added to another, a container that adds its children itself needs
    // false here.
    return (MarketListItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_market_list, root, attachToRoot, bindingComponent);
  }

  public static MarketListItemBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view,
      androidx.databinding.DataBindingUtil.getDefaultComponent()
    );
  }

  @Deprecated
  public static MarketListItemBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object bindingComponent) {
    return (MarketListItemBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.item_market_list);
  }
}
