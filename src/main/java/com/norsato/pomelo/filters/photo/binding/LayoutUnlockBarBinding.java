/*
 * Binds the layout_unlock_bar layout, exposing two ImageViews and an AutoFitTextView. Static
 * factories inflate the bar or attach the binding to a bar that already sits inside another
 * inflated hierarchy. Every factory leads to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind keyed by R.layout.layout_unlock_bar. The overloads without a component
 * supply DataBindingUtil.getDefaultComponent().
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.ui.share.widget.AutoFitTextView;

public abstract class LayoutUnlockBarBinding extends ViewDataBinding {

  /**
   * The three view fields are final and are filled only by the constructor.
   */
  @NonNull
  public final ImageView ivForward;

  @NonNull
  public final ImageView ivUnlock;

  @NonNull
  public final AutoFitTextView autoFitTextView;

  protected LayoutUnlockBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivForward, ImageView ivUnlock, AutoFitTextView autoFitTextView) {
    // ViewDataBinding takes the root and the observed-field count first, and then the three views
    // are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivForward = ivForward;
    this.ivUnlock = ivUnlock;
    this.autoFitTextView = autoFitTextView;
  }

  @NonNull
  public static LayoutUnlockBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null root and attachToRoot false, so the bar comes back unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutUnlockBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Pass attachToRoot true to add the bar to root directly. Pass false if root should only
    // supply layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutUnlockBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // Inflates R.layout.layout_unlock_bar with the given component, and null is passed on.
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_unlock_bar, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static LayoutUnlockBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Same inflation with root null and attachToRoot false.
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_unlock_bar, null, false, bindingComponent);
  }

  public static LayoutUnlockBarBinding bind(@NonNull View view) {
    // Reads the default component at call time and binds the given view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutUnlockBarBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast holds only for a root view inflated from layout_unlock_bar.
    return (LayoutUnlockBarBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.layout_unlock_bar);
  }
}
