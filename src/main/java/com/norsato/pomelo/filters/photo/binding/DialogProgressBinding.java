/*
 * Typed binding for the dialog_progress layout, holding a LoadingView and two TextViews as final
 * fields. The inflate and bind overloads all resolve through ViewDataBinding with the
 * dialog_progress id and cast the result to this class.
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

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.LoadingView;

public abstract class DialogProgressBinding extends ViewDataBinding {
  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvMsg;

  /**
   * The constructor is protected, so only a subclass can create a binding. The three views are
   * fixed for the binding's lifetime because the fields are final.
   */
  protected DialogProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoadingView loadingView, TextView tvDesc, TextView tvMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingView = loadingView;
    this.tvDesc = tvDesc;
    this.tvMsg = tvMsg;
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload with DataBindingUtil's default component; that
    // overload inflates with a null parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogProgressBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_progress, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (DialogProgressBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_progress, null, false, component);
  }

  public static DialogProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogProgressBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast throws ClassCastException if the binding produced for this view and layout id is of
    // another class.
    return (DialogProgressBinding)bind(component, view, R.layout.dialog_progress);
  }
}
