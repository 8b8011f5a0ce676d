/*
 * Holds final, typed references to the views of the activity_camera2 layout and provides static
 * factories that either inflate that layout or bind an already inflated root to it. Every factory
 * ends in ViewDataBinding.bind or ViewDataBinding.inflateInternal with R.layout.activity_camera2,
 * and the result is cast to this abstract type. The instance a caller receives is therefore always
 * a subclass. The short overloads fill in DataBindingUtil.getDefaultComponent() and delegate to
 * the deprecated component-taking overloads, which are the only methods that name the layout. Each
 * field is set exactly once, in the constructor.
 */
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
 * Because the class is abstract it is never instantiated directly; a concrete subclass passes the
 * views it has looked up into the protected constructor.
 */
public abstract class ActivityCamera2Binding extends ViewDataBinding {
  @NonNull
  public final AirLevelView airLevelView;

  @NonNull
  public final CameraExposeAdjustView llEvAdjustGroup;

  /**
   * llisoAdjustGroup and the next field are both CameraISOSHRAdjustView and sit next to each other
   * in the constructor, so swapping them still compiles.
   */
  @NonNull
  public final CameraISOSHRAdjustView llisoAdjustGroup;

  @NonNull
  public final CameraISOSHRAdjustView llshrAdjustGroup;

  @NonNull
  public final CameraGridView imageGrid;

  @NonNull
  public final ImageView civTakePhoto;

  @NonNull
  public final RatioRelativeLayout previewLayout;

  @NonNull
  public final FrameLayout flFilterContainer;

  @NonNull
  public final CameraFocusLayout focusLayout;

  /**
   * This field and flSpd are typed LinearLayout, not FrameLayout, so FrameLayout-specific calls on
   * them need a cast.
   */
  @NonNull
  public final LinearLayout flIso;

  @NonNull
  public final CameraOrientationLayout flPicThumb;

  /**
   * flPreviewFragment, frameSecond, flSetting and flSettingContainer share the FrameLayout type
   * with flFilterContainer and rlZoom, so only name and position separate them.
   */
  @NonNull
  public final FrameLayout flPreviewFragment;

  @NonNull
  public final FrameLayout frameSecond;

  @NonNull
  public final FrameLayout flSetting;

  @NonNull
  public final FrameLayout flSettingContainer;

  @NonNull
  public final LinearLayout flSpd;

  /**
   * ivAwbThumb, ivFilter, ivFlashThumb and ivSwitchCamera all share the CameraOrientationView
   * type, so mixing them up compiles without complaint.
   */
  @NonNull
  public final CameraOrientationView ivAwbThumb;

  @NonNull
  public final CameraOrientationView ivFilter;

  @NonNull
  public final CameraOrientationView ivFlashThumb;

  /**
   * viewThumb is the only CircleImageView here, while ivThumbCorner, ivPullDown, ivSettingBg and
   * civTakePhoto are plain ImageView and expose only that API.
   */
  @NonNull
  public final CircleImageView viewThumb;

  @NonNull
  public final ImageView ivPullDown;

  @NonNull
  public final ImageView ivSettingBg;

  @NonNull
  public final PressImageView ivSwitchBackCamera;

  @NonNull
  public final CameraOrientationView ivSwitchCamera;

  @NonNull
  public final ImageView ivThumbCorner;

  @NonNull
  public final PressImageView ivZoomPlus;

  /**
   * rlAdjustBar through rlTotalBottom are six RatioRelativeLayout fields, and previewLayout makes
   * a seventh, so only their constructor positions tell them apart.
   */
  @NonNull
  public final RatioRelativeLayout rlAdjustBar;

  @NonNull
  public final RatioRelativeLayout rlBottom;

  @NonNull
  public final RatioRelativeLayout rlCameraContainer;

  @NonNull
  public final RatioRelativeLayout rlFilter;

  @NonNull
  public final RatioRelativeLayout rl916;

  @NonNull
  public final RatioRelativeLayout rlTotalBottom;

  @NonNull
  public final FrameLayout rlZoom;

  @NonNull
  public final CustomSeekbar seekbar;

  @NonNull
  public final PomeloTextView tvFilterName;

  @NonNull
  public final PomeloTextView tvIso;

  /**
   * tvIsoTips, tvTimerTips, tvTipsExpose and tvTipsSpd are CameraOrientationTextView, whereas
   * tvFilterName, tvIso and tvSpd are PomeloTextView, so the two groups cannot be mixed without a
   * compile error.
   */
  @NonNull
  public final CameraOrientationTextView tvIsoTips;

  @NonNull
  public final PomeloTextView tvSpd;

  @NonNull
  public final CameraOrientationTextView tvTimerTips;

  @NonNull
  public final CameraOrientationTextView tvTipsExpose;

  @NonNull
  public final CameraOrientationTextView tvTipsSpd;

  /**
   * vAnchor through vTopCover are ten plain View fields and the last ten constructor parameters,
   * in the same order, so a shift by one position binds every later one to the wrong view.
   */
  @NonNull
  public final View vAnchor;

  @NonNull
  public final View vBottomBg;

  @NonNull
  public final View vBottomCover;

  @NonNull
  public final View vClickCover;

  @NonNull
  public final View vFgCover;

  @NonNull
  public final View vFilterRed;

  @NonNull
  public final View vIsoBg;

  @NonNull
  public final View vSpdBg;

  @NonNull
  public final View vTop;

  @NonNull
  public final View vTopCover;

  /**
   * Parameters after the first three follow the field declaration order one to one, so a caller
   * must match positions exactly because many neighbours share a type.
   */
  protected ActivityCamera2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      AirLevelView airLevelView, CameraExposeAdjustView llEvAdjustGroup,
      CameraISOSHRAdjustView llisoAdjustGroup, CameraISOSHRAdjustView llshrAdjustGroup,
      CameraGridView imageGrid, ImageView civTakePhoto, RatioRelativeLayout previewLayout,
      FrameLayout flFilterContainer, CameraFocusLayout focusLayout, LinearLayout flIso,
      CameraOrientationLayout flPicThumb, FrameLayout flPreviewFragment, FrameLayout frameSecond,
      FrameLayout flSetting, FrameLayout flSettingContainer, LinearLayout flSpd,
      CameraOrientationView ivAwbThumb, CameraOrientationView ivFilter,
      CameraOrientationView ivFlashThumb, CircleImageView viewThumb, ImageView ivPullDown,
      ImageView ivSettingBg, PressImageView ivSwitchBackCamera, CameraOrientationView ivSwitchCamera,
      ImageView ivThumbCorner, PressImageView ivZoomPlus, RatioRelativeLayout rlAdjustBar,
      RatioRelativeLayout rlBottom, RatioRelativeLayout rlCameraContainer, RatioRelativeLayout rlFilter,
      RatioRelativeLayout rl916, RatioRelativeLayout rlTotalBottom, FrameLayout rlZoom,
      CustomSeekbar seekbar, PomeloTextView tvFilterName, PomeloTextView tvIso,
      CameraOrientationTextView tvIsoTips, PomeloTextView tvSpd,
      CameraOrientationTextView tvTimerTips, CameraOrientationTextView tvTipsExpose,
      CameraOrientationTextView tvTipsSpd, View vAnchor, View vBottomBg,
      View vBottomCover, View vClickCover, View vFgCover, View vFilterRed,
      View vIsoBg, View vSpdBg, View vTop, View vTopCover) {
    // The first three arguments are not stored by this class; they go only to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.airLevelView = airLevelView;
    this.llEvAdjustGroup = llEvAdjustGroup;
    this.llisoAdjustGroup = llisoAdjustGroup;
    this.llshrAdjustGroup = llshrAdjustGroup;
    this.imageGrid = imageGrid;
    this.civTakePhoto = civTakePhoto;
    this.previewLayout = previewLayout;
    this.flFilterContainer = flFilterContainer;
    this.focusLayout = focusLayout;
    this.flIso = flIso;
    this.flPicThumb = flPicThumb;
    this.flPreviewFragment = flPreviewFragment;
    this.frameSecond = frameSecond;
    this.flSetting = flSetting;
    this.flSettingContainer = flSettingContainer;
    this.flSpd = flSpd;
    this.ivAwbThumb = ivAwbThumb;
    this.ivFilter = ivFilter;
    this.ivFlashThumb = ivFlashThumb;
    this.viewThumb = viewThumb;
    this.ivPullDown = ivPullDown;
    this.ivSettingBg = ivSettingBg;
    this.ivSwitchBackCamera = ivSwitchBackCamera;
    this.ivSwitchCamera = ivSwitchCamera;
    this.ivThumbCorner = ivThumbCorner;
    this.ivZoomPlus = ivZoomPlus;
    this.rlAdjustBar = rlAdjustBar;
    this.rlBottom = rlBottom;
    this.rlCameraContainer = rlCameraContainer;
    this.rlFilter = rlFilter;
    this.rl916 = rl916;
    this.rlTotalBottom = rlTotalBottom;
    this.rlZoom = rlZoom;
    this.seekbar = seekbar;
    this.tvFilterName = tvFilterName;
    this.tvIso = tvIso;
    this.tvIsoTips = tvIsoTips;
    this.tvSpd = tvSpd;
    this.tvTimerTips = tvTimerTips;
    this.tvTipsExpose = tvTipsExpose;
    this.tvTipsSpd = tvTipsSpd;
    this.vAnchor = vAnchor;
    this.vBottomBg = vBottomBg;
    this.vBottomCover = vBottomCover;
    this.vClickCover = vClickCover;
    this.vFgCover = vFgCover;
    this.vFilterRed = vFilterRed;
    this.vIsoBg = vIsoBg;
    this.vSpdBg = vSpdBg;
    this.vTop = vTop;
    this.vTopCover = vTopCover;
  }

  /**
   * This method inflates nothing and expects root to already hold the activity_camera2 hierarchy.
   * The component is passed through unchanged as the binding component.
   */
  @Deprecated
  public static ActivityCamera2Binding bind(@NonNull View root, @Nullable Object component) {
    // The cast relies on ViewDataBinding.bind returning the binding registered for
    // R.layout.activity_camera2.
    return ((ActivityCamera2Binding)ViewDataBinding.bind(component, root, R.layout.activity_camera2));
  }

  /**
   * Preferred way to bind existing views; it supplies the default component and goes through the
   * deprecated overload above.
   */
  public static ActivityCamera2Binding bind(@NonNull View root) {
    return bind(root, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent and without attaching, through the two-argument overload at the
   * bottom of the class.
   */
  @NonNull
  public static ActivityCamera2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCamera2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // A non-null root supplies layout params to the inflated view; attachToRoot true also adds the
    // view to root before this returns.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCamera2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Only inflate path that passes a caller's root and attachToRoot through; every other inflate
    // overload ends either here or in the null/false call below.
    return ((ActivityCamera2Binding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_camera2, root, attachToRoot, component));
  }

  @Deprecated
  @NonNull
  public static ActivityCamera2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Because the parent is fixed to null and attachToRoot to false, the result is detached, and
    // the caller must add getRoot() to a hierarchy itself.
    return ((ActivityCamera2Binding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_camera2, null, false, component));
  }
}
