/*
 * Wraps the item_filter_tag layout and exposes its single tag text view as a typed field, either
 * after inflation or after binding a view already built from that layout. Each short overload
 * substitutes DataBindingUtil's default binding component and hands off to a deprecated overload
 * taking an explicit component, which calls ViewDataBinding and casts to this type.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;

public abstract class FilterTagItemBinding extends ViewDataBinding {

  @androidx.annotation.NonNull
  public final TextView tagText;

  protected FilterTagItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tagText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tagText = tagText;
  }
  @androidx.annotation.NonNull
  public static FilterTagItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  
  @Deprecated
 @androidx.annotation.NonNull
  public static FilterTagItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object bindingComponent) {
    return (FilterTagItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_filter_tag, null, false, bindingComponent);
  }

  @androidx.annotation.NonNull
  public static FilterTagItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot,
      androidx.databinding.DataBindingUtil.getDefaultComponent()
    );
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static FilterTagItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object bindingComponent) {
    // When root is given and attachToRoot is false, root only supplies layout parameters for the
    // new view. When attachToRoot is true, the view is also added to root at once.
    return (FilterTagItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_filter_tag, root, attachToRoot, bindingComponent);
  }

  public static FilterTagItemBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view,
      androidx.databinding.DataBindingUtil.getDefaultComponent()
    );
  }

  @Deprecated
  public static FilterTagItemBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object bindingComponent) {
    // The view passed must be a root inflated from item_filter_tag, since the layout id tells
    // ViewDataBinding which binding to build for it.
    return (FilterTagItemBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.item_filter_tag);
  }
}
