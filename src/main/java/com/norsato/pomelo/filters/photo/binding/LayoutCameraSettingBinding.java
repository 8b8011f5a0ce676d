package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.ui.camera2.view.CameraOrientationLayout;
import com.norsato.pomelo.filters.photo.utils.widget.PomeloTextView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;

/**
 * Typed holder for R.layout.layout_camera_setting. It holds six CameraOrientationLayouts, seven
 * ImageViews, six PomeloTextViews, two Spaces, two FrameLayouts and a divider. Every field is
 * final and non-null, so each view must exist in every configuration of the layout.
 */
public abstract class LayoutCameraSettingBinding extends ViewDataBinding {
  @androidx.annotation.NonNull
  public final FrameLayout rootFrame;

  @androidx.annotation.NonNull
  public final CameraOrientationLayout orientationOne;

  @androidx.annotation.NonNull
  public final CameraOrientationLayout orientationTwo;

  @androidx.annotation.NonNull
  public final CameraOrientationLayout orientationThree;

  @androidx.annotation.NonNull
  public final CameraOrientationLayout orientationFour;

  @androidx.annotation.NonNull
  public final CameraOrientationLayout orientationFive;

  @androidx.annotation.NonNull
  public final FrameLayout secondFrame;

  @androidx.annotation.NonNull
  public final CameraOrientationLayout orientationSix;

  @androidx.annotation.NonNull
  public final ImageView ivOne;

  @androidx.annotation.NonNull
  public final ImageView ivTwo;

  @androidx.annotation.NonNull
  public final ImageView ivThree;

  @androidx.annotation.NonNull
  public final ImageView ivFour;

  @androidx.annotation.NonNull
  public final ImageView ivFive;

  @androidx.annotation.NonNull
  public final ImageView ivSix;

  @androidx.annotation.NonNull
  public final ImageView ivSeven;

  @androidx.annotation.NonNull
  public final RatioRelativeLayout ratioLayout;

  @androidx.annotation.NonNull
  public final Space spaceOne;

  @androidx.annotation.NonNull
  public final Space spaceTwo;

  @androidx.annotation.NonNull
  public final PomeloTextView textOne;

  @androidx.annotation.NonNull
  public final PomeloTextView textTwo;

  @androidx.annotation.NonNull
  public final PomeloTextView textThree;

  @androidx.annotation.NonNull
  public final PomeloTextView textFour;

  @androidx.annotation.NonNull
  public final PomeloTextView textFive;

  @androidx.annotation.NonNull
  public final PomeloTextView textSix;

  @androidx.annotation.NonNull
  public final View divider;

  /**
   * Parameters of one type sit side by side, for example five CameraOrientationLayouts and seven
   * ImageViews. If the subclass swaps two of them, the code still compiles but the fields get the
   * wrong views. Keep the order the same as the assignments below.
   */
  protected LayoutCameraSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout rootFrame, CameraOrientationLayout orientationOne,
      CameraOrientationLayout orientationTwo, CameraOrientationLayout orientationThree,
      CameraOrientationLayout orientationFour, CameraOrientationLayout orientationFive,
      FrameLayout secondFrame, CameraOrientationLayout orientationSix, ImageView ivOne,
      ImageView ivTwo, ImageView ivThree, ImageView ivFour, ImageView ivFive, ImageView ivSix,
      ImageView ivSeven, RatioRelativeLayout ratioLayout, Space spaceOne, Space spaceTwo,
      PomeloTextView textOne, PomeloTextView textTwo, PomeloTextView textThree,
      PomeloTextView textFour, PomeloTextView textFive, PomeloTextView textSix, View divider) {
    // The base constructor runs before any field here is assigned, so base-class code must not
    // read these fields during construction.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootFrame = rootFrame;
    this.orientationOne = orientationOne;
    this.orientationTwo = orientationTwo;
    this.orientationThree = orientationThree;
    this.orientationFour = orientationFour;
    this.orientationFive = orientationFive;
    this.secondFrame = secondFrame;
    this.orientationSix = orientationSix;
    this.ivOne = ivOne;
    this.ivTwo = ivTwo;
    this.ivThree = ivThree;
    this.ivFour = ivFour;
    this.ivFive = ivFive;
    this.ivSix = ivSix;
    this.ivSeven = ivSeven;
    this.ratioLayout = ratioLayout;
    this.spaceOne = spaceOne;
    this.spaceTwo = spaceTwo;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
    this.textSix = textSix;
    this.divider = divider;
  }

  /**
   * Binds a view already inflated from layout_camera_setting, using the default component. The
   * cast assumes that layout id yields a subclass of this type.
   */
  public static LayoutCameraSettingBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCameraSettingBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    return (LayoutCameraSettingBinding) ViewDataBinding.bind(component, view, R.layout.layout_camera_setting);
  }

  /**
   * Shortest entry point: it uses the default component and no parent.
   */
  @androidx.annotation.NonNull
  public static LayoutCameraSettingBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static LayoutCameraSettingBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * component may be null. The non-deprecated overloads pass the default component here.
   */
  @Deprecated
  @androidx.annotation.NonNull
  public static LayoutCameraSettingBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return (LayoutCameraSettingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_camera_setting, root, attachToRoot, component);
  }

  /**
   * Null root and attachToRoot false mean the inflated view comes back detached, and the caller
   * must add it to a parent.
   */
  @Deprecated
  @androidx.annotation.NonNull
  public static LayoutCameraSettingBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return (LayoutCameraSettingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_camera_setting, null, false, component);
  }
}
