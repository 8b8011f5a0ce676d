/*
 * Gives typed access to the title and confirm text views of the dialog_eraser_confirm layout. An
 * instance comes either from inflating that layout or from binding a view already inflated from
 * it. Each short inflate and bind overload fills in DataBindingUtil's default binding component
 * and forwards to its longer, deprecated counterpart, which calls ViewDataBinding and casts the
 * result to this type.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;

public abstract class EraserConfirmDialogBinding extends ViewDataBinding {

  @androidx.annotation.NonNull
  public final TextView titleText;
  @androidx.annotation.NonNull
  public final TextView confirmText;

  /**
   * Both views are TextViews, so a subclass that passes them in confirm-then-title order still
   * compiles but shows each string in the other's place.
   */
  protected EraserConfirmDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, TextView confirmText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.confirmText = confirmText;
  }
  @androidx.annotation.NonNull
  public static EraserConfirmDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  
  @Deprecated
 @androidx.annotation.NonNull
  public static EraserConfirmDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object bindingComponent) {
    // With a null parent and attachToRoot false, the returned root is detached and gets no
    // parent-derived layout parameters, so the caller must add it to a window or container itself.
    return (EraserConfirmDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_eraser_confirm, null, false, bindingComponent);
  }

  @androidx.annotation.NonNull
  public static EraserConfirmDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot,
      androidx.databinding.DataBindingUtil.getDefaultComponent()
    );
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static EraserConfirmDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object bindingComponent) {
    return (EraserConfirmDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_eraser_confirm, root, attachToRoot, bindingComponent);
  }

  public static EraserConfirmDialogBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view,
      androidx.databinding.DataBindingUtil.getDefaultComponent()
    );
  }

  @Deprecated
  public static EraserConfirmDialogBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object bindingComponent) {
    return (EraserConfirmDialogBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.dialog_eraser_confirm);
  }
}
