/*
 * Gives typed access to the views of the fragment_makeup layout: two FrameLayouts, an ImageView, a
 * LinearLayout, two RecyclerViews, a CustomSeekbar and a ZoomRelativeLayout. Static factories
 * either inflate fragment_makeup or bind a view already built from it. The non-deprecated ones add
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated component-taking versions.
 * Those end in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.fragment_makeup. Fields are final and set once in the constructor, so they keep naming
 * the same views for the binding's lifetime.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.CustomSeekbar;
import com.norsato.pomelo.filters.photo.utils.widget.ZoomRelativeLayout;

/**
 * Abstract: only a subclass can run the protected constructor, and callers obtain instances
 * through the static methods below.
 */
public abstract class MakeupFragmentBinding extends ViewDataBinding {
  @androidx.annotation.NonNull
  public final FrameLayout flEffectList;

  @androidx.annotation.NonNull
  public final FrameLayout flLooksStyle;

  @androidx.annotation.NonNull
  public final ImageView imageView;

  @androidx.annotation.NonNull
  public final LinearLayout linearContainer;

  /**
   * The two RecyclerView fields are distinguished only by name; both have the same type, so their
   * contents are not told apart by the compiler.
   */
  @androidx.annotation.NonNull
  public final RecyclerView rvSeekbar;

  @androidx.annotation.NonNull
  public final RecyclerView rvStyle;

  @androidx.annotation.NonNull
  public final CustomSeekbar seekBar;

  @androidx.annotation.NonNull
  public final ZoomRelativeLayout zoomContainer;

  /**
   * Arguments are positional. rvSeekbar and rvStyle share a type, as do flEffectList and
   * flLooksStyle, so swapping either pair still compiles but exchanges the views behind the fields.
   */
  protected MakeupFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flEffectList, FrameLayout flLooksStyle, ImageView imageView,
      LinearLayout linearContainer, RecyclerView rvSeekbar, RecyclerView rvStyle,
      CustomSeekbar seekBar, ZoomRelativeLayout zoomContainer) {
    // The super call has to run first, so the eight widget fields are still null during
    // ViewDataBinding's own construction.
    super(_bindingComponent, _root, _localFieldCount);
    this.flEffectList = flEffectList;
    this.flLooksStyle = flLooksStyle;
    this.imageView = imageView;
    this.linearContainer = linearContainer;
    this.rvSeekbar = rvSeekbar;
    this.rvStyle = rvStyle;
    this.seekBar = seekBar;
    this.zoomContainer = zoomContainer;
  }

  public static MakeupFragmentBinding bindView(@androidx.annotation.NonNull View view) {
    // Requires a view that is the root of a fragment_makeup tree, because the lookup below is
    // keyed by that layout id.
    return bindViewWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MakeupFragmentBinding bindViewWithComponent(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // Throws ClassCastException if the binding returned is of another class; a null result is
    // returned as null.
    return (MakeupFragmentBinding) ViewDataBinding.bind(component, view, R.layout.fragment_makeup);
  }

  @androidx.annotation.NonNull
  public static MakeupFragmentBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout parameters from the XML are not applied and
    // the caller must attach the result.
    return inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static MakeupFragmentBinding inflateWithGroup(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // Example: inflateWithGroup(inflater, container, false) calls inflateWithGroupAndComponent
    // with the default component, which calls inflateInternal(inflater, R.layout.fragment_makeup,
    // container, false, component); the view is sized for container but not added to it.
    return inflateWithGroupAndComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static MakeupFragmentBinding inflateWithGroupAndComponent(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root,
      boolean attachToRoot, @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_makeup, root, attachToRoot, component);
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static MakeupFragmentBinding inflateWithComponent(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
    // Equivalent to inflateWithGroupAndComponent(inflater, null, false, component).
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_makeup, null, false, component);
  }
}
