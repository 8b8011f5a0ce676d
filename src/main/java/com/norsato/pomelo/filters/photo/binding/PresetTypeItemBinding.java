/*
 * Wraps the item_preset_type layout and exposes its single named view, a TextView, as a final
 * field. Static factories either inflate the layout or bind an existing view of it. The short
 * forms supply DataBindingUtil's default component and call the deprecated component-taking forms,
 * which pass R.layout.item_preset_type to ViewDataBinding.inflateInternal or ViewDataBinding.bind.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;

/**
 * Abstract, so instances come only from a subclass using the protected constructor; callers use
 * the static methods.
 */
public abstract class PresetTypeItemBinding extends ViewDataBinding {
  @androidx.annotation.NonNull
  public final TextView textView;

  protected PresetTypeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textView) {
    // Must precede the field assignment, so textView is null while ViewDataBinding's constructor
    // runs.
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }

  public static PresetTypeItemBinding bindView(@androidx.annotation.NonNull View view) {
    return bindViewWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PresetTypeItemBinding bindViewWithComponent(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // Throws ClassCastException if the binding returned is not a PresetTypeItemBinding; the view
    // must be the root of an item_preset_type tree.
    return (PresetTypeItemBinding) ViewDataBinding.bind(component, view, R.layout.item_preset_type);
  }

  @androidx.annotation.NonNull
  public static PresetTypeItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PresetTypeItemBinding inflateWithGroup(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // Example: inflateWithGroup(inflater, parent, false) becomes inflateInternal(inflater,
    // R.layout.item_preset_type, parent, false, default component), so parent sizes the item but
    // does not receive it.
    return inflateWithGroupAndComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static PresetTypeItemBinding inflateWithGroupAndComponent(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root,
      boolean attachToRoot, @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_preset_type, root, attachToRoot, component);
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static PresetTypeItemBinding inflateWithComponent(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
    // Fixed to root null and attachToRoot false, the path taken by inflate.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_preset_type, null, false, component);
  }
}
