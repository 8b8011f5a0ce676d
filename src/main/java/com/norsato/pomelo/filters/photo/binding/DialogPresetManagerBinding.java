/*
 * Binds the three views of dialog_preset_manager: a RecyclerView and two TextViews. A concrete
 * subclass sets each of them once through the constructor. Instances come from bind, which wraps
 * an existing view tree, or from inflate, which builds one. Each path ends in ViewDataBinding with
 * R.layout.dialog_preset_manager and uses DataBindingUtil's default component unless the caller
 * gives one.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.R;

public abstract class DialogPresetManagerBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvDescription;

  protected DialogPresetManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, TextView tvClose, TextView tvDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.tvClose = tvClose;
    this.tvDescription = tvDescription;
  }

  /**
   * The view must be the root inflated from dialog_preset_manager, because the binding is looked
   * up by that layout id.
   */
  public static DialogPresetManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPresetManagerBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogPresetManagerBinding) ViewDataBinding.bind(component, view, R.layout.dialog_preset_manager);
  }

  /**
   * Passes a null parent and attachToRoot false by way of the component overload, so the caller
   * decides where the root goes, for example as a dialog's content.
   */
  @NonNull
  public static DialogPresetManagerBinding inflate(@NonNull LayoutInflater inflater
  ) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When root is non-null and attachToRoot is false, the parent is used only to build the root's
   * LayoutParams.
   */
  @NonNull
  public static DialogPresetManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogPresetManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (DialogPresetManagerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_preset_manager, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogPresetManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The shorter inflate overload lands here, so changing the layout id here also changes what
    // that overload inflates.
    return (DialogPresetManagerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_preset_manager, null, false, component);
  }
}
