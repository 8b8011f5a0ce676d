/*
 * Wraps the layout_photo_access layout, whose only exposed view is a FrameLayout held in
 * rootFrame. The static methods either inflate that layout or bind a view already inflated from
 * it. Overloads without a component supply DataBindingUtil.getDefaultComponent() and delegate, so
 * R.layout.layout_photo_access is referenced in exactly three calls.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;

public abstract class LayoutPhotoAccessBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout rootFrame;

  protected LayoutPhotoAccessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout rootFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootFrame = rootFrame;
  }

  @NonNull
  public static LayoutPhotoAccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutPhotoAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutPhotoAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (LayoutPhotoAccessBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_photo_access, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutPhotoAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (LayoutPhotoAccessBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_photo_access, null, false, component);
  }

  public static LayoutPhotoAccessBinding bind(@NonNull View view) {
    // Use bind instead of inflate when the view tree already exists, for example when the layout
    // was inflated elsewhere and only typed access to rootFrame is needed.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPhotoAccessBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutPhotoAccessBinding)ViewDataBinding.bind(component, view, R.layout.layout_photo_access);
  }
}
