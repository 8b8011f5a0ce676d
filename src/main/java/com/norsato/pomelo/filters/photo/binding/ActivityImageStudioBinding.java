/*
 * Gives typed, final references to the views of R.layout.activity_image_studio, so callers reach
 * the GL texture view, undo and redo icons, tool frames, image pager and recycler view without
 * looking them up by id. Instances come only from the static bind and inflate methods. Each
 * overload without a component fills in DataBindingUtil's default component and delegates to a
 * Deprecated overload. That overload calls ViewDataBinding.bind or inflateInternal with this
 * layout id and casts the result. The class is abstract with a protected constructor, so the
 * object returned is always a subclass instance that received every view through that constructor.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.ui.imagestudio.egl.GLTextureView;
import com.norsato.pomelo.filters.photo.utils.widget.ImageViewPager;
import com.norsato.pomelo.filters.photo.utils.widget.PressImageView;
import com.norsato.pomelo.filters.photo.utils.widget.ZoomRelativeLayout;
import com.norsato.pomelo.filters.photo.utils.widget.round.RoundFrameLayout;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;

public abstract class ActivityImageStudioBinding extends ViewDataBinding {
  @androidx.annotation.NonNull
  public final FrameLayout flEraser;

  @androidx.annotation.NonNull
  public final FrameLayout frameTwo;

  @androidx.annotation.NonNull
  public final RoundFrameLayout flToolContrast;

  @androidx.annotation.NonNull
  public final RoundFrameLayout flToolEraser;

  @androidx.annotation.NonNull
  public final RatioRelativeLayout ratioLayout;

  @androidx.annotation.NonNull
  public final GLTextureView glTextureView;

  @androidx.annotation.NonNull
  public final PressImageView ivBack;

  @androidx.annotation.NonNull
  public final ImageView ivContractOriginal;

  @androidx.annotation.NonNull
  public final PressImageView ivDelete;

  @androidx.annotation.NonNull
  public final ImageView ivEraserLock;

  @androidx.annotation.NonNull
  public final PressImageView ivMore;

  @androidx.annotation.NonNull
  public final ImageView ivRedo;

  @androidx.annotation.NonNull
  public final ImageView ivTransition;

  @androidx.annotation.NonNull
  public final ImageView ivUndo;

  @androidx.annotation.NonNull
  public final ImageViewPager imagePager;

  @androidx.annotation.NonNull
  public final LinearLayout llPresetTips;

  @androidx.annotation.NonNull
  public final LinearLayout llSubFragmentContainer;

  @androidx.annotation.NonNull
  public final LinearLayout llTools;

  @androidx.annotation.NonNull
  public final LinearLayout llUndoRedo;

  @androidx.annotation.NonNull
  public final RatioRelativeLayout rlBottom;

  @androidx.annotation.NonNull
  public final RelativeLayout relativeLayout;

  @androidx.annotation.NonNull
  public final RecyclerView recyclerView;

  @androidx.annotation.NonNull
  public final TextView tvAddPreset;

  @androidx.annotation.NonNull
  public final View vCover;

  @androidx.annotation.NonNull
  public final View vToolDivide;

  @androidx.annotation.NonNull
  public final ZoomRelativeLayout zoomLayout;

  /**
   * Many parameters share a type, for example four PressImageView or ImageView pairs and several
   * LinearLayouts, so they are matched only by position. Swapping two arguments still compiles but
   * wires the wrong view into a field.
   */
  protected ActivityImageStudioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flEraser, FrameLayout frameTwo, RoundFrameLayout flToolContrast,
      RoundFrameLayout flToolEraser, RatioRelativeLayout ratioLayout, GLTextureView glTextureView,
      PressImageView ivBack, ImageView ivContractOriginal, PressImageView ivDelete, ImageView ivEraserLock,
      PressImageView ivMore, ImageView ivRedo, ImageView ivTransition, ImageView ivUndo,
      ImageViewPager imagePager, LinearLayout llPresetTips, LinearLayout llSubFragmentContainer,
      LinearLayout llTools, LinearLayout llUndoRedo, RatioRelativeLayout rlBottom,
      RelativeLayout relativeLayout, RecyclerView recyclerView, TextView tvAddPreset, View vCover,
      View vToolDivide, ZoomRelativeLayout zoomLayout) {
    // Java requires super to run first; it hands the component, root view and local field count to
    // ViewDataBinding before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.flEraser = flEraser;
    this.frameTwo = frameTwo;
    this.flToolContrast = flToolContrast;
    this.flToolEraser = flToolEraser;
    this.ratioLayout = ratioLayout;
    this.glTextureView = glTextureView;
    this.ivBack = ivBack;
    this.ivContractOriginal = ivContractOriginal;
    this.ivDelete = ivDelete;
    this.ivEraserLock = ivEraserLock;
    this.ivMore = ivMore;
    this.ivRedo = ivRedo;
    this.ivTransition = ivTransition;
    this.ivUndo = ivUndo;
    this.imagePager = imagePager;
    this.llPresetTips = llPresetTips;
    this.llSubFragmentContainer = llSubFragmentContainer;
    this.llTools = llTools;
    this.llUndoRedo = llUndoRedo;
    this.rlBottom = rlBottom;
    this.relativeLayout = relativeLayout;
    this.recyclerView = recyclerView;
    this.tvAddPreset = tvAddPreset;
    this.vCover = vCover;
    this.vToolDivide = vToolDivide;
    this.zoomLayout = zoomLayout;
  }

  /**
   * Binds a view tree that already exists. The layout id passed on to ViewDataBinding.bind tells
   * the data binding library which binding to build for that view.
   */
  public static ActivityImageStudioBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityImageStudioBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    return (ActivityImageStudioBinding) ViewDataBinding.bind(component, view, R.layout.activity_image_studio);
  }

  /**
   * Inflates with no parent. The call goes inflate(inflater) to inflate(inflater, default
   * component) to inflateInternal(inflater, activity_image_studio, null, false, component), so the
   * new root is attached nowhere and the caller must add it or set it as content.
   */
  @androidx.annotation.NonNull
  public static ActivityImageStudioBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Follows LayoutInflater's contract: with attachToRoot true the inflated layout is added to
   * root, and with false root only supplies layout parameters.
   */
  @androidx.annotation.NonNull
  public static ActivityImageStudioBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static ActivityImageStudioBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return (ActivityImageStudioBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_image_studio, root, attachToRoot, component);
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static ActivityImageStudioBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Passing a null root with attachToRoot false means the root view gets no parent layout
    // parameters until it is added somewhere.
    return (ActivityImageStudioBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_image_studio, null, false, component);
  }
}
