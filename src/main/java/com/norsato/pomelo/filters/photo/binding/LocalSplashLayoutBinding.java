/*
 * Keeps direct references to the image, text and button views of the layout_local_splash layout,
 * so callers reach them without any view lookups. Each public factory adds DataBindingUtil's
 * default component and hands off to a deprecated component-taking form. Inflation goes through
 * ViewDataBinding.inflateInternal and binding an existing view through ViewDataBinding.bind, both
 * with R.layout.layout_local_splash. The seven widget fields are final and fixed once the
 * protected constructor returns.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView;

/**
 * Abstract, so only a subclass can call the constructor; outside code gets an instance from
 * bindView or one of the inflate methods.
 */
public abstract class LocalSplashLayoutBinding extends ViewDataBinding {
  @androidx.annotation.NonNull
  public final ImageView imageView;

  @androidx.annotation.NonNull
  public final LinearLayout linearContainer;

  @androidx.annotation.NonNull
  public final TextView tvContent;

  @androidx.annotation.NonNull
  public final TextView tvContentDescription;

  @androidx.annotation.NonNull
  public final TextView tvDescription;

  @androidx.annotation.NonNull
  public final TextView tvTitle;

  /**
   * Typed as RoundTextView rather than TextView, so callers can use that class's own methods
   * without casting.
   */
  @androidx.annotation.NonNull
  public final RoundTextView roundButton;

  /**
   * Arguments are positional. tvContent to tvTitle share a type, so reordering them compiles
   * but misbinds the text. roundButton is a RoundTextView, so swapping it with a plain TextView
   * argument is also accepted by the compiler.
   */
  protected LocalSplashLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, LinearLayout linearContainer, TextView tvContent, TextView tvContentDescription,
      TextView tvDescription, TextView tvTitle, RoundTextView roundButton) {
    // The super call must come first, so the widget fields are assigned only after ViewDataBinding
    // has taken the component, root and local field count.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.linearContainer = linearContainer;
    this.tvContent = tvContent;
    this.tvContentDescription = tvContentDescription;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
    this.roundButton = roundButton;
  }

  public static LocalSplashLayoutBinding bindView(@androidx.annotation.NonNull View view) {
    // The view must already be the root of a layout_local_splash tree, since the lookup is keyed
    // by that layout id.
    return bindViewWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LocalSplashLayoutBinding bindViewWithComponent(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // A result of another binding class makes this cast throw ClassCastException; null passes
    // through.
    return (LocalSplashLayoutBinding) ViewDataBinding.bind(component, view, R.layout.layout_local_splash);
  }

  @androidx.annotation.NonNull
  public static LocalSplashLayoutBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Returns a detached tree: no parent supplies layout parameters and nothing is attached, so
    // the caller adds the root to a container.
    return inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static LocalSplashLayoutBinding inflateWithGroup(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root,
      boolean attachToRoot) {
    // Example: inflateWithGroup(inflater, parent, true) reaches inflateInternal(inflater,
    // R.layout.layout_local_splash, parent, true, default component), which also adds the inflated
    // view to parent.
    return inflateWithGroupAndComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static LocalSplashLayoutBinding inflateWithGroupAndComponent(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root,
      boolean attachToRoot, @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_local_splash, root, attachToRoot, component);
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static LocalSplashLayoutBinding inflateWithComponent(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
    // Fixed to root null and attachToRoot false, matching what inflate asks for.
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_local_splash, null, false, component);
  }
}
