/*
 * Wraps the item_package_plus layout's three views as typed fields: two ImageViews, packageIcon
 * and ivLock, and a TextView title. The static inflate overloads all end in inflateInternal with
 * this layout id. The bind overloads wrap a view that has already been inflated. The versions that
 * take no component forward DataBindingUtil's default to the deprecated ones. A subclass supplies
 * the views through the protected constructor.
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

public abstract class ItemPackagePlusBinding extends ViewDataBinding {
  @NonNull
  public final ImageView packageIcon;

  /**
   * ivLock and packageIcon have the same type, so only the constructor's argument position tells
   * them apart.
   */
  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final TextView title;

  /**
   * ivLock comes before packageIcon here, the reverse of field order. Both are ImageViews, so
   * swapping them still compiles.
   */
  protected ItemPackagePlusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLock, ImageView packageIcon, TextView title) {
    // The base class gets the component, the root and the observed field count. The three views
    // stay in this class's fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLock = ivLock;
    this.packageIcon = packageIcon;
    this.title = title;
  }

  @NonNull
  public static ItemPackagePlusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPackagePlusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If root is null, attachToRoot has no effect and the view comes back detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPackagePlusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_package_plus, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemPackagePlusBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_package_plus, null, false, component);
  }

  public static ItemPackagePlusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPackagePlusBinding bind(@NonNull View view, @Nullable Object component) {
    // Maps the view for item_package_plus and casts the result to this type.
    return (ItemPackagePlusBinding)bind(component, view, R.layout.item_package_plus);
  }
}
