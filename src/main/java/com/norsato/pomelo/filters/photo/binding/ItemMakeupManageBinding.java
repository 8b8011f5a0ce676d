/*
 * Provides typed fields for the four views of the item_makeup_manage layout: an ImageView icon, a
 * TextView label, a PressImageView and a divider held as a plain View. Instances come from the
 * static inflate overloads, which pass this layout id to inflateInternal, or from bind, which
 * wraps an existing view. Overloads without a component use DataBindingUtil's default one. A
 * subclass passes the views to the protected constructor in the order icon, label, pressIcon,
 * divider.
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
import com.norsato.pomelo.filters.photo.utils.widget.PressImageView;

public abstract class ItemMakeupManageBinding extends ViewDataBinding {
  /**
   * Typed as plain View, so only View methods are available on divider without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  @NonNull
  public final PressImageView pressIcon;

  protected ItemMakeupManageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView label, PressImageView pressIcon, View divider) {
    // The field declaration order (divider first) differs from this parameter order. The
    // assignments below follow the parameters.
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.label = label;
    this.pressIcon = pressIcon;
    this.divider = divider;
  }

  @NonNull
  public static ItemMakeupManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passing a parent with attachToRoot false lets the root take layout params from that parent
   * without being added to it.
   */
  @NonNull
  public static ItemMakeupManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMakeupManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_makeup_manage, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemMakeupManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_makeup_manage, null, false, component);
  }

  public static ItemMakeupManageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMakeupManageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base bind result for item_makeup_manage to this type.
    return (ItemMakeupManageBinding)bind(component, view, R.layout.item_makeup_manage);
  }
}
