/*
 * Exposes the views of the activity_main layout as typed, non-null final fields, so callers reach
 * the camera container, pager, album, camera, store and indicator views without looking them up by
 * id. Every static factory ends in one of two ViewDataBinding calls: bind wraps a view tree that
 * already exists, while the inflate variants build the tree from R.layout.activity_main first.
 * Overloads that take no component fill in DataBindingUtil.getDefaultComponent(), so each path
 * names both the layout and a binding component.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.NoScrollViewPager;
import com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAlbum;

  @NonNull
  public final FrameLayout flCameraContainer;

  @NonNull
  public final FrameLayout mainFrame;

  @NonNull
  public final NoScrollViewPager pager;

  /**
   * This field is a proxy rather than a view. The stub's content exists only after the stub is
   * inflated, so code that needs it must check for inflation or trigger it first.
   */
  @NonNull
  public final ViewStubProxy vsPhotoAccess;

  @NonNull
  public final RoundTextView ivIndicator;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final RatioRelativeLayout ratioLayout;

  @NonNull
  public final ImageView ivStore;

  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flCameraContainer, FrameLayout mainFrame, ImageView ivAlbum,
      ImageView ivCamera, RoundTextView ivIndicator, ImageView ivStore,
      RatioRelativeLayout ratioLayout, NoScrollViewPager pager, ViewStubProxy vsPhotoAccess) {
    // Java requires the parent to be built first, taking the root view and the count of observable
    // local fields it tracks. Each view reference is then stored once and never reassigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.flCameraContainer = flCameraContainer;
    this.mainFrame = mainFrame;
    this.ivAlbum = ivAlbum;
    this.ivCamera = ivCamera;
    this.ivIndicator = ivIndicator;
    this.ivStore = ivStore;
    this.ratioLayout = ratioLayout;
    this.pager = pager;
    this.vsPhotoAccess = vsPhotoAccess;
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (ActivityMainBinding)ViewDataBinding.bind(component, view, R.layout.activity_main);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // This passes no parent and attaches nothing, so the returned root stands alone and the caller
    // must add it to a view tree.
    return inflateDetached(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (ActivityMainBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflateDetached(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityMainBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }
}
