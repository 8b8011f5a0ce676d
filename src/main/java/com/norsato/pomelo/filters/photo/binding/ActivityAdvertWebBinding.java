/*
 * Typed binding for the activity_advert_web layout. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with that layout id and casts the result to this class.
 * The class's final fields then give direct access to the InteriorWebView and XTitleBar in the
 * layout.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.ui.share.InteriorWebView;
import com.norsato.pomelo.filters.photo.utils.widget.title.XTitleBar;

/**
 * The constructor is protected, so instances come only from a subclass; callers get one through
 * the static factories below.
 */
public abstract class ActivityAdvertWebBinding extends ViewDataBinding {
  @NonNull
  public final InteriorWebView webView;

  @NonNull
  public final XTitleBar titleBar;

  protected ActivityAdvertWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      InteriorWebView webView, XTitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityAdvertWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAdvertWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAdvertWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast throws ClassCastException if the binding built for this layout id is not an
    // ActivityAdvertWebBinding. With attachToRoot true and a non-null root, the inflated view is
    // added to root.
    return (ActivityAdvertWebBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_advert_web, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityAdvertWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the new root view is returned unattached and no parent layout
    // params are applied to it.
    return (ActivityAdvertWebBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_advert_web, null, false, component);
  }

  public static ActivityAdvertWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAdvertWebBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAdvertWebBinding)bind(component, view, R.layout.activity_advert_web);
  }
}
