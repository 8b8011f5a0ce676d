/*
 * Maps the five views of the item_studio_bottom_radio layout to typed fields: a RadioButton, two
 * ImageViews (badge and ivLock), a TextView label, and ivPoint, which is held as a plain View. A
 * caller either inflates the layout through inflate, which resolves to inflateInternal with this
 * layout id, or wraps an existing view through bind. Overloads that omit the component fill in
 * DataBindingUtil's default. The protected constructor receives the views from a subclass in an
 * order that differs from the field declarations.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;

public abstract class ItemStudioBottomRadioBinding extends ViewDataBinding {
  @NonNull
  public final ImageView badge;

  /**
   * Held as a plain View, so callers get only View methods, such as visibility changes, without a
   * cast.
   */
  @NonNull
  public final View ivPoint;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final TextView label;

  @NonNull
  public final RadioButton radioButton;

  /**
   * Parameter order (radioButton, ivLock, badge, ivPoint, label) differs from field order. ivLock and
   * badge are both ImageViews, so a swap would compile unnoticed.
   */
  protected ItemStudioBottomRadioBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RadioButton radioButton, ImageView ivLock, ImageView badge, View ivPoint,
      TextView label) {
    // The base constructor runs before the fields are set. Each assignment below mirrors its
    // parameter.
    super(_bindingComponent, _root, _localFieldCount);
    this.radioButton = radioButton;
    this.ivLock = ivLock;
    this.badge = badge;
    this.ivPoint = ivPoint;
    this.label = label;
  }

  @NonNull
  public static ItemStudioBottomRadioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemStudioBottomRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true and root is non-null, the inflated item is added to root, and root
    // is what the inflater returns.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemStudioBottomRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_studio_bottom_radio, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemStudioBottomRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_studio_bottom_radio, null, false, component);
  }

  public static ItemStudioBottomRadioBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemStudioBottomRadioBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds against item_studio_bottom_radio and narrows the base result to this type.
    return (ItemStudioBottomRadioBinding)bind(component, view, R.layout.item_studio_bottom_radio);
  }
}
