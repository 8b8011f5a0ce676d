/*
 * Gives typed access to the six views of the dialog_preset_create layout: an EditText, a
 * LinearLayout, two Buttons and two TextViews. It also offers static factories that create the
 * binding or attach it to existing views. Inflation goes through ViewDataBinding.inflateInternal
 * and attachment through ViewDataBinding.bind, both keyed by R.layout.dialog_preset_create. The
 * overloads without a component first resolve DataBindingUtil.getDefaultComponent() and then
 * delegate.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;

public abstract class DialogPresetCreateBinding extends ViewDataBinding {

  /**
   * The six view fields are final and are set only by the constructor, so a reference read once
   * stays valid for the whole binding.
   */
  @NonNull
  public final EditText editText;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final Button tvDialogAccept;

  @NonNull
  public final Button tvDialogRefuse;

  @NonNull
  public final TextView tvNormalDialogContent;

  @NonNull
  public final TextView tvNormalDialogTitle;

  protected DialogPresetCreateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editText, LinearLayout linearLayout, Button tvDialogAccept, Button tvDialogRefuse,
      TextView tvNormalDialogContent, TextView tvNormalDialogTitle) {
    // The superclass constructor must run first, taking the root view and the observed-field
    // count. The six views are then stored in parameter order.
    super(_bindingComponent, _root, _localFieldCount);
    this.editText = editText;
    this.linearLayout = linearLayout;
    this.tvDialogAccept = tvDialogAccept;
    this.tvDialogRefuse = tvDialogRefuse;
    this.tvNormalDialogContent = tvNormalDialogContent;
    this.tvNormalDialogTitle = tvNormalDialogTitle;
  }

  @NonNull
  public static DialogPresetCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root has no parent until the caller places it, for
    // example as a dialog's content.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogPresetCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the inflated tree stays
    // unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogPresetCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // Explicit-component form. A null bindingComponent is passed straight to inflateInternal.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_preset_create, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static DialogPresetCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Fixes root to null and attachToRoot to false before inflating R.layout.dialog_preset_create.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_preset_create, null, false, bindingComponent);
  }

  public static DialogPresetCreateBinding bind(@NonNull View view) {
    // Looks up the default component at call time and forwards it with the view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPresetCreateBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast holds only when the view came from dialog_preset_create, because the layout id
    // chooses which binding is returned.
    return (DialogPresetCreateBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.dialog_preset_create);
  }
}
