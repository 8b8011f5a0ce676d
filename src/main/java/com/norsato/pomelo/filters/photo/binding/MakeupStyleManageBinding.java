/*
 * Gives typed access to the two views of the dialog_makeup_style_manage layout: a RecyclerView and
 * a close TextView. An instance comes either from inflating the layout through the inflate
 * overloads or from an already inflated view through bind. Each short overload fills in
 * DataBindingUtil's default component and passes on to a longer one, so every path reaches
 * ViewDataBinding's inflateInternal or bind with this layout's id.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.R;

public abstract class MakeupStyleManageBinding extends ViewDataBinding {
  @androidx.annotation.NonNull
  public final RecyclerView arBottomRecycleview;

  @androidx.annotation.NonNull
  public final TextView tvClose;

  /**
   * Protected because the class is abstract. The superclass takes the binding component, root view
   * and local field count, and the two view references are set once here.
   */
  protected MakeupStyleManageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView arBottomRecycleview, TextView tvClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arBottomRecycleview = arBottomRecycleview;
    this.tvClose = tvClose;
  }

  @androidx.annotation.NonNull
  public static MakeupStyleManageBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Goes through the component overload, which inflates with a null parent and attachToRoot
    // false, so no parent supplies layout params for the root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static MakeupStyleManageBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static MakeupStyleManageBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<MakeupStyleManageBinding>inflateInternal(inflater, R.layout.dialog_makeup_style_manage, root, attachToRoot, component);
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static MakeupStyleManageBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<MakeupStyleManageBinding>inflateInternal(inflater, R.layout.dialog_makeup_style_manage, null, false, component);
  }

  public static MakeupStyleManageBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MakeupStyleManageBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // The superclass call is typed as ViewDataBinding, so the result is cast back to this class.
    return (MakeupStyleManageBinding)bind(component, view, R.layout.dialog_makeup_style_manage);
  }
}
