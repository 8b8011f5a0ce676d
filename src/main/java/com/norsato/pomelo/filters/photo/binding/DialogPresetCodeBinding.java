/*
 * Wraps the dialog_preset_code layout, exposing its text input and OK button as typed fields.
 * Static inflate and bind methods create instances. The overloads without a component fill in
 * DataBindingUtil's default, then ViewDataBinding does the inflation or binding with this layout
 * id.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract, so instances come only from the static factories, which return the subclass
 * ViewDataBinding produces.
 */
public abstract class DialogPresetCodeBinding extends ViewDataBinding {
  @androidx.annotation.NonNull
  public final EditText inputField;

  @androidx.annotation.NonNull
  public final TextView tvOk;

  /**
   * Subclasses must pass the input field before the OK view; both are stored as final non-null
   * fields.
   */
  protected DialogPresetCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText inputField, TextView tvOk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputField = inputField;
    this.tvOk = tvOk;
  }

  @androidx.annotation.NonNull
  public static DialogPresetCodeBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated dialog view to root; root may be null.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static DialogPresetCodeBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, com.norsato.pomelo.filters.photo.R.layout.dialog_preset_code, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static DialogPresetCodeBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static DialogPresetCodeBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Never attaches, since no parent is given.
    return ViewDataBinding.inflateInternal(inflater, com.norsato.pomelo.filters.photo.R.layout.dialog_preset_code, null, false, component);
  }

  public static DialogPresetCodeBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPresetCodeBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // The cast fails with ClassCastException if the view's binding is another type.
    return (DialogPresetCodeBinding) ViewDataBinding.bind(component, view, com.norsato.pomelo.filters.photo.R.layout.dialog_preset_code);
  }
}
