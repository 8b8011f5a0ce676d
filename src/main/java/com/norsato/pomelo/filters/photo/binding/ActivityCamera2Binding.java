package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.ui.camera2.view.AirLevelView;
import com.norsato.pomelo.filters.photo.ui.camera2.view.CameraExposeAdjustView;
import com.norsato.pomelo.filters.photo.ui.camera2.view.CameraFocusLayout;
import com.norsato.pomelo.filters.photo.ui.camera2.view.CameraGridView;
import com.norsato.pomelo.filters.photo.ui.camera2.view.CameraISOSHRAdjustView;
import com.norsato.pomelo.filters.photo.ui.camera2.view.CameraOrientationLayout;
import com.norsato.pomelo.filters.photo.ui.camera2.view.CameraOrientationTextView;
import com.norsato.pomelo.filters.photo.ui.camera2.view.CameraOrientationView;
import com.norsato.pomelo.filters.photo.utils.widget.CircleImageView;
import com.norsato.pomelo.filters.photo.utils.widget.CustomSeekbar;
import com.norsato.pomelo.filters.photo.utils.widget.PomeloTextView;
import com.norsato.pomelo.filters.photo.utils.widget.PressImageView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;

/**
 * Holds final references to views of R.layout.activity_camera2, set once in the constructor. A
 * view swapped into the hierarchy later is not reflected in these fields.
 */
public abstract class ActivityCamera2Binding extends ViewDataBinding {
  @NonNull
  public final AirLevelView airLevelView;

  @NonNull
  public final CameraExposeAdjustView llEvAdjustGroup;

  /**
   * llisoAdjustGroup and llshrAdjustGroup share one type. Keep them distinct when passing or
   * reading them, because the compiler will not catch a swap.
   */
  @NonNull
  public final CameraISOSHRAdjustView llisoAdjustGroup;

  @NonNull
  public final CameraISOSHRAdjustView llshrAdjustGroup;

  @NonNull
  public final CameraGridView imageGrid;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final RatioRelativeLayout previewLayout;

  @NonNull
  public final FrameLayout flAspect;

  @NonNull
  public final CameraFocusLayout focusLayout;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final CameraOrientationLayout llGear;

  /**
   * frameFirst through frameFourth share the FrameLayout type with flAspect and wholePreview, so
   * only name and position separate them.
   */
  @NonNull
  public final FrameLayout frameFirst;

  @NonNull
  public final FrameLayout frameSecond;

  @NonNull
  public final FrameLayout frameThird;

  @NonNull
  public final FrameLayout frameFourth;

  @NonNull
  public final LinearLayout seekbarGroup;

  /**
   * imageAspect, imageEV, imageSetting and imageShoot all share the CameraOrientationView type, so
   * mixing them up compiles without complaint.
   */
  @NonNull
  public final CameraOrientationView imageAspect;

  @NonNull
  public final CameraOrientationView imageEV;

  @NonNull
  public final CameraOrientationView imageSetting;

  @NonNull
  public final CircleImageView viewThumb;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final PressImageView pressImageFirst;

  @NonNull
  public final CameraOrientationView imageShoot;

  @NonNull
  public final ImageView imageThird;

  @NonNull
  public final PressImageView pressImageSecond;

  /**
   * Counting previewLayout, there are seven RatioRelativeLayout fields, and their names are the
   * only thing telling them apart.
   */
  @NonNull
  public final RatioRelativeLayout rl169;

  @NonNull
  public final RatioRelativeLayout rl3686;

  @NonNull
  public final RatioRelativeLayout rl43;

  @NonNull
  public final RatioRelativeLayout rl89;

  @NonNull
  public final RatioRelativeLayout rl916;

  @NonNull
  public final RatioRelativeLayout rlFullscreen;

  @NonNull
  public final FrameLayout wholePreview;

  @NonNull
  public final CustomSeekbar seekbar;

  @NonNull
  public final PomeloTextView tvAspect43;

  @NonNull
  public final PomeloTextView tvAspect169;

  @NonNull
  public final CameraOrientationTextView tvAspectLeft;

  @NonNull
  public final PomeloTextView tvAspect439Adjust;

  @NonNull
  public final CameraOrientationTextView tvAspectRight;

  @NonNull
  public final CameraOrientationTextView tvEvCenter;

  @NonNull
  public final CameraOrientationTextView tvEvLeft3;

  /**
   * Ten plain View fields follow. With no distinct type, only their names and constructor position
   * tell them apart.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final View view169TopLine;

  @NonNull
  public final View view3686BottomLine;

  @NonNull
  public final View view3686TopLine;

  @NonNull
  public final View view43TopLine;

  @NonNull
  public final View view89BottomLine;

  @NonNull
  public final View view916BottomLine;

  @NonNull
  public final View view916BottomLine2;

  @NonNull
  public final View viewFullBottomLine;

  @NonNull
  public final View lineView;

  /**
   * All 51 views are positional, in the same order as the field declarations. Types repeat: six
   * FrameLayout, seven RatioRelativeLayout, four ImageView and ten View. Inserting or reordering a
   * parameter therefore shifts later arguments onto the wrong fields without a compile error.
   */
  protected ActivityCamera2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      AirLevelView airLevelView, CameraExposeAdjustView llEvAdjustGroup,
      CameraISOSHRAdjustView llisoAdjustGroup, CameraISOSHRAdjustView llshrAdjustGroup,
      CameraGridView imageGrid, ImageView previewImage, RatioRelativeLayout previewLayout,
      FrameLayout flAspect, CameraFocusLayout focusLayout, LinearLayout llTop,
      CameraOrientationLayout llGear, FrameLayout frameFirst, FrameLayout frameSecond,
      FrameLayout frameThird, FrameLayout frameFourth, LinearLayout seekbarGroup,
      CameraOrientationView imageAspect, CameraOrientationView imageEV,
      CameraOrientationView imageSetting, CircleImageView viewThumb, ImageView imageFirst,
      ImageView imageSecond, PressImageView pressImageFirst, CameraOrientationView imageShoot,
      ImageView imageThird, PressImageView pressImageSecond, RatioRelativeLayout rl169,
      RatioRelativeLayout rl3686, RatioRelativeLayout rl43, RatioRelativeLayout rl89,
      RatioRelativeLayout rl916, RatioRelativeLayout rlFullscreen, FrameLayout wholePreview,
      CustomSeekbar seekbar, PomeloTextView tvAspect43, PomeloTextView tvAspect169,
      CameraOrientationTextView tvAspectLeft, PomeloTextView tvAspect439Adjust,
      CameraOrientationTextView tvAspectRight, CameraOrientationTextView tvEvCenter,
      CameraOrientationTextView tvEvLeft3, View bottomLine, View view169TopLine,
      View view3686BottomLine, View view3686TopLine, View view43TopLine, View view89BottomLine,
      View view916BottomLine, View view916BottomLine2, View viewFullBottomLine, View lineView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.airLevelView = airLevelView;
    this.llEvAdjustGroup = llEvAdjustGroup;
    this.llisoAdjustGroup = llisoAdjustGroup;
    this.llshrAdjustGroup = llshrAdjustGroup;
    this.imageGrid = imageGrid;
    this.previewImage = previewImage;
    this.previewLayout = previewLayout;
    this.flAspect = flAspect;
    this.focusLayout = focusLayout;
    this.llTop = llTop;
    this.llGear = llGear;
    this.frameFirst = frameFirst;
    this.frameSecond = frameSecond;
    this.frameThird = frameThird;
    this.frameFourth = frameFourth;
    this.seekbarGroup = seekbarGroup;
    this.imageAspect = imageAspect;
    this.imageEV = imageEV;
    this.imageSetting = imageSetting;
    this.viewThumb = viewThumb;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.pressImageFirst = pressImageFirst;
    this.imageShoot = imageShoot;
    this.imageThird = imageThird;
    this.pressImageSecond = pressImageSecond;
    this.rl169 = rl169;
    this.rl3686 = rl3686;
    this.rl43 = rl43;
    this.rl89 = rl89;
    this.rl916 = rl916;
    this.rlFullscreen = rlFullscreen;
    this.wholePreview = wholePreview;
    this.seekbar = seekbar;
    this.tvAspect43 = tvAspect43;
    this.tvAspect169 = tvAspect169;
    this.tvAspectLeft = tvAspectLeft;
    this.tvAspect439Adjust = tvAspect439Adjust;
    this.tvAspectRight = tvAspectRight;
    this.tvEvCenter = tvEvCenter;
    this.tvEvLeft3 = tvEvLeft3;
    this.bottomLine = bottomLine;
    this.view169TopLine = view169TopLine;
    this.view3686BottomLine = view3686BottomLine;
    this.view3686TopLine = view3686TopLine;
    this.view43TopLine = view43TopLine;
    this.view89BottomLine = view89BottomLine;
    this.view916BottomLine = view916BottomLine;
    this.view916BottomLine2 = view916BottomLine2;
    this.viewFullBottomLine = viewFullBottomLine;
    this.lineView = lineView;
  }

  @Deprecated
  public static ActivityCamera2Binding bind(@NonNull View root, @Nullable Object component) {
    return ((ActivityCamera2Binding)ViewDataBinding.bind(component, root, R.layout.activity_camera2));
  }

  /**
   * Uses the default component set through DataBindingUtil. The same holds for the inflate
   * overloads that take no component.
   */
  public static ActivityCamera2Binding bind(@NonNull View root) {
    return bind(root, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCamera2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCamera2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Kept for callers that pass a component explicitly. The three-argument overload routes here
   * with the default component.
   */
  @Deprecated
  @NonNull
  public static ActivityCamera2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ((ActivityCamera2Binding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_camera2, root, attachToRoot, component));
  }

  /**
   * Same as passing a null parent with attachToRoot false. The view comes back detached, and its
   * root layout params are not resolved.
   */
  @Deprecated
  @NonNull
  public static ActivityCamera2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ((ActivityCamera2Binding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_camera2, null, false, component));
  }
}
