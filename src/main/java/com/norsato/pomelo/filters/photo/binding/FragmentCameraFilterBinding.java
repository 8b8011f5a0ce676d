/*
 * Holds typed references to the seven views of fragment_camera_filter: two ImageViews, two
 * RatioRelativeLayouts, two RecyclerViews (rvFilter and rvFilterTag) and a CustomSeekbar.
 * Instances come from the inflate overloads, which end in inflateInternal with this layout id, or
 * from bind on an existing view. Overloads that omit the component use DataBindingUtil's default.
 * A subclass supplies the views through the protected constructor, whose parameters are grouped by
 * type and sorted by name within each type rather than following the field order.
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
import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.CustomSeekbar;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;

public abstract class FragmentCameraFilterBinding extends ViewDataBinding {
  @NonNull
  public final RatioRelativeLayout leftLayout;

  @NonNull
  public final ImageView ivFilterGuide;

  @NonNull
  public final RecyclerView rvFilter;

  @NonNull
  public final RatioRelativeLayout rlSeekbar;

  @NonNull
  public final ImageView ivScrollOriginFilter;

  @NonNull
  public final RecyclerView rvFilterTag;

  @NonNull
  public final CustomSeekbar seekBar;

  /**
   * A caller could swap either view in each same-typed pair (the ImageViews, the
   * RatioRelativeLayouts, the RecyclerViews) without a compile error, so a subclass must match the
   * names exactly. seekBar is the only parameter whose type is unique.
   */
  protected FragmentCameraFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivFilterGuide, ImageView ivScrollOriginFilter, RatioRelativeLayout leftLayout,
      RatioRelativeLayout rlSeekbar, RecyclerView rvFilter, RecyclerView rvFilterTag,
      CustomSeekbar seekBar) {
    // Only the component, the root and the observed field count go to ViewDataBinding. The seven
    // views are kept solely in this class's fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFilterGuide = ivFilterGuide;
    this.ivScrollOriginFilter = ivScrollOriginFilter;
    this.leftLayout = leftLayout;
    this.rlSeekbar = rlSeekbar;
    this.rvFilter = rvFilter;
    this.rvFilterTag = rvFilterTag;
    this.seekBar = seekBar;
  }

  @NonNull
  public static FragmentCameraFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is detached and must be added to a container by the
    // caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCameraFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCameraFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path converges here or on the two-argument variant below, both keyed on
    // R.layout.fragment_camera_filter.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_camera_filter, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentCameraFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_camera_filter, null, false, component);
  }

  public static FragmentCameraFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCameraFilterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base bind result for fragment_camera_filter to this type.
    return (FragmentCameraFilterBinding)bind(component, view, R.layout.fragment_camera_filter);
  }
}
