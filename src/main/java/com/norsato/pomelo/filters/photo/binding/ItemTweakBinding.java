/*
 * Exposes the views of the item_tweak layout together with a nested ItemSeekbarBinding, and
 * creates the binding by inflating item_tweak or by binding an existing root. In either case what
 * ViewDataBinding returns is cast to this abstract type. Overloads without a component delegate
 * with DataBindingUtil.getDefaultComponent(), and only the deprecated overloads name the layout.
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
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;

public abstract class ItemTweakBinding extends ViewDataBinding {
  /**
   * This field is typed as a binding object rather than a View, unlike the other three fields, and
   * it is the first constructor parameter after the three that go to ViewDataBinding.
   */
  @NonNull
  public final ItemSeekbarBinding includedTweak;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivVisible;

  @NonNull
  public final RatioRelativeLayout ratioLayout;

  /**
   * ivDelete and ivVisible share a type, so swapping them in a call still compiles and binds
   * the wrong views.
   */
  protected ItemTweakBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ItemSeekbarBinding includedTweak, ImageView ivDelete, ImageView ivVisible,
      RatioRelativeLayout ratioLayout) {
    // Field order matches parameter order here, and every field is assigned once with no null
    // check.
    super(_bindingComponent, _root, _localFieldCount);
    this.includedTweak = includedTweak;
    this.ivDelete = ivDelete;
    this.ivVisible = ivVisible;
    this.ratioLayout = ratioLayout;
  }

  @Deprecated
  public static ItemTweakBinding bind(@NonNull View root, @Nullable Object component) {
    // The cast assumes ViewDataBinding.bind returns the binding registered for
    // R.layout.item_tweak.
    return ((ItemTweakBinding)ViewDataBinding.bind(component, root, R.layout.item_tweak));
  }

  public static ItemTweakBinding bind(@NonNull View root) {
    return bind(root, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemTweakBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with the default component; the result has no parent until
    // the caller adds getRoot().
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemTweakBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTweakBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot pass straight through, so with attachToRoot true the inflated view is
    // already added to root when this returns.
    return ((ItemTweakBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_tweak, root, attachToRoot, component));
  }

  @Deprecated
  @NonNull
  public static ItemTweakBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Fixing the parent to null and attachToRoot to false is what makes the one- and two-argument
    // inflate overloads return a detached view.
    return ((ItemTweakBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_tweak, null, false, component));
  }
}
