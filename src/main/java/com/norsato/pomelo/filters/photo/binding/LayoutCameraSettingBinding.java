/*
 * Gives typed access to the views of R.layout.layout_camera_setting. The field names pair up by
 * setting: flash, grid, ratio, timer, awb and level or air level each have a frame, an icon and a
 * label. Creation runs through static bind and inflate overloads. Those without a component fill
 * in DataBindingUtil's default one, and every path ends in ViewDataBinding.bind or inflateInternal
 * with this layout id. The abstract class only stores the views that its subclass's constructor
 * call passes in.
 */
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
 * ImageViews, six PomeloTextViews, two Spaces, two FrameLayouts and a background View. Every field is
 * final and non-null, so each view must exist in every configuration of the layout.
 */
public abstract class LayoutCameraSettingBinding extends ViewDataBinding {
  /**
   * flAdjust and secondFrame are plain FrameLayouts, unlike the other fl fields typed as
   * CameraOrientationLayout, so only those others expose CameraOrientationLayout's own methods.
   */
  @androidx.annotation.NonNull
  public final FrameLayout flAdjust;

  @androidx.annotation.NonNull
  public final CameraOrientationLayout flAwb;

  @androidx.annotation.NonNull
  public final CameraOrientationLayout flFlash;

  @androidx.annotation.NonNull
  public final CameraOrientationLayout flGrid;

  @androidx.annotation.NonNull
  public final CameraOrientationLayout flLevel;

  @androidx.annotation.NonNull
  public final CameraOrientationLayout flRatio;

  @androidx.annotation.NonNull
  public final FrameLayout secondFrame;

  @androidx.annotation.NonNull
  public final CameraOrientationLayout flTime;

  @androidx.annotation.NonNull
  public final ImageView ivAirLevel;

  @androidx.annotation.NonNull
  public final ImageView ivAwb;

  @androidx.annotation.NonNull
  public final ImageView ivBg;

  @androidx.annotation.NonNull
  public final ImageView ivFlash;

  @androidx.annotation.NonNull
  public final ImageView ivGrid;

  @androidx.annotation.NonNull
  public final ImageView ivRatio;

  @androidx.annotation.NonNull
  public final ImageView ivTimer;

  @androidx.annotation.NonNull
  public final RatioRelativeLayout ratioLayout;

  @androidx.annotation.NonNull
  public final Space spBottom;

  @androidx.annotation.NonNull
  public final Space spTop;

  @androidx.annotation.NonNull
  public final PomeloTextView tvAirLevel;

  @androidx.annotation.NonNull
  public final PomeloTextView tvAwb;

  @androidx.annotation.NonNull
  public final PomeloTextView tvFlash;

  @androidx.annotation.NonNull
  public final PomeloTextView tvGrid;

  @androidx.annotation.NonNull
  public final PomeloTextView tvRatio;

  @androidx.annotation.NonNull
  public final PomeloTextView tvTimer;

  @androidx.annotation.NonNull
  public final View vBg;

  /**
   * Many parameters share a type: five CameraOrientationLayouts in a row, seven ImageViews and six
   * PomeloTextViews. They are matched only by position, so swapping tvFlash and tvGrid would
   * compile but send each label to the other field.
   */
  protected LayoutCameraSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flAdjust, CameraOrientationLayout flAwb,
      CameraOrientationLayout flFlash, CameraOrientationLayout flGrid,
      CameraOrientationLayout flLevel, CameraOrientationLayout flRatio,
      FrameLayout secondFrame, CameraOrientationLayout flTime, ImageView ivAirLevel,
      ImageView ivAwb, ImageView ivBg, ImageView ivFlash, ImageView ivGrid, ImageView ivRatio,
      ImageView ivTimer, RatioRelativeLayout ratioLayout, Space spBottom, Space spTop,
      PomeloTextView tvAirLevel, PomeloTextView tvAwb, PomeloTextView tvFlash,
      PomeloTextView tvGrid, PomeloTextView tvRatio, PomeloTextView tvTimer, View vBg) {
    // super runs first and gives ViewDataBinding the component, root and local field count before
    // the final fields are filled in constructor order.
    super(_bindingComponent, _root, _localFieldCount);
    this.flAdjust = flAdjust;
    this.flAwb = flAwb;
    this.flFlash = flFlash;
    this.flGrid = flGrid;
    this.flLevel = flLevel;
    this.flRatio = flRatio;
    this.secondFrame = secondFrame;
    this.flTime = flTime;
    this.ivAirLevel = ivAirLevel;
    this.ivAwb = ivAwb;
    this.ivBg = ivBg;
    this.ivFlash = ivFlash;
    this.ivGrid = ivGrid;
    this.ivRatio = ivRatio;
    this.ivTimer = ivTimer;
    this.ratioLayout = ratioLayout;
    this.spBottom = spBottom;
    this.spTop = spTop;
    this.tvAirLevel = tvAirLevel;
    this.tvAwb = tvAwb;
    this.tvFlash = tvFlash;
    this.tvGrid = tvGrid;
    this.tvRatio = tvRatio;
    this.tvTimer = tvTimer;
    this.vBg = vBg;
  }

  /**
   * Binds an existing view tree by forwarding to the Deprecated overload with the default
   * component. The layout id there tells the library which binding to build.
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
   * Inflates with no parent: inflate(inflater) becomes inflate(inflater, default component), then
   * inflateInternal(inflater, layout_camera_setting, null, false, component). The caller must
   * attach the returned root.
   */
  @androidx.annotation.NonNull
  public static LayoutCameraSettingBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated panel is added to root. With false, root only supplies
   * layout parameters.
   */
  @androidx.annotation.NonNull
  public static LayoutCameraSettingBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static LayoutCameraSettingBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // Calls the library inflate routine directly and narrows its result to this binding type.
    return (LayoutCameraSettingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_camera_setting, root, attachToRoot, component);
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static LayoutCameraSettingBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Uses a null root and false attach flag, matching the one-argument inflate path, so the panel
    // starts with no parent.
    return (LayoutCameraSettingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_camera_setting, null, false, component);
  }
}
