/*
 * Gives typed access to the views of fragment_crop_rotation, around a central EditRotateCropView
 * and a RollRulerView. All of these references are fixed when a concrete subclass calls the
 * constructor. The bind overloads wrap an existing view tree and the inflate overloads create one.
 * All of them end in ViewDataBinding with R.layout.fragment_crop_rotation, and they use
 * DataBindingUtil's default component when none is passed.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.ui.imagestudio.widget.EditRotateCropView;
import com.norsato.pomelo.filters.photo.ui.imagestudio.widget.RollRulerView;

/**
 * Typed view holder for R.layout.fragment_crop_rotation. It holds the crop view, the ruler, eight
 * icons, three rows, four labels and a ivCover, all passed in by a concrete subclass.
 */
public abstract class FragmentCropRotationBinding extends ViewDataBinding {
  @NonNull
  public final EditRotateCropView cropView;

  /**
   * Declared as a plain View, unlike the other iv fields, so only View methods can be used on it
   * without a cast.
   */
  @NonNull
  public final View ivCover;

  @NonNull
  public final ImageView ivCropRatio;

  @NonNull
  public final ImageView ivRotate90;

  @NonNull
  public final ImageView ivRotateFree;

  /**
   * The names group the fields in threes: rotate-free, skew X and skew Y each have a row, an icon,
   * a close icon and a label. Each of these is its own view, so changing one leaves the others in
   * its group as they were.
   */
  @NonNull
  public final ImageView ivRotateFreeClose;

  @NonNull
  public final ImageView ivSkewX;

  @NonNull
  public final ImageView ivSkewXClose;

  @NonNull
  public final ImageView ivSkewY;

  @NonNull
  public final ImageView ivSkewYClose;

  @NonNull
  public final LinearLayout llRotateFree;

  @NonNull
  public final LinearLayout llSkewX;

  @NonNull
  public final LinearLayout llSkewY;

  /**
   * Typed as RollRulerView rather than View, so its own methods can be called without a cast.
   */
  @NonNull
  public final RollRulerView rulerView;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvRotateFree;

  @NonNull
  public final TextView tvSkewX;

  @NonNull
  public final TextView tvSkewY;

  /**
   * The view parameters follow the field order below. The eight ImageView parameters sit almost
   * next to each other, so if a subclass swaps two of them, the code still compiles but the wrong
   * icons are bound.
   */
  protected FragmentCropRotationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditRotateCropView cropView, View ivCover, ImageView ivCropRatio,
      ImageView ivRotate90, ImageView ivRotateFree, ImageView ivRotateFreeClose, ImageView ivSkewX,
      ImageView ivSkewXClose, ImageView ivSkewY, ImageView ivSkewYClose, LinearLayout llRotateFree,
      LinearLayout llSkewX, LinearLayout llSkewY, RollRulerView rulerView,
      TextView tvReset, TextView tvRotateFree, TextView tvSkewX, TextView tvSkewY) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cropView = cropView;
    this.ivCover = ivCover;
    this.ivCropRatio = ivCropRatio;
    this.ivRotate90 = ivRotate90;
    this.ivRotateFree = ivRotateFree;
    this.ivRotateFreeClose = ivRotateFreeClose;
    this.ivSkewX = ivSkewX;
    this.ivSkewXClose = ivSkewXClose;
    this.ivSkewY = ivSkewY;
    this.ivSkewYClose = ivSkewYClose;
    this.llRotateFree = llRotateFree;
    this.llSkewX = llSkewX;
    this.llSkewY = llSkewY;
    this.rulerView = rulerView;
    this.tvReset = tvReset;
    this.tvRotateFree = tvRotateFree;
    this.tvSkewX = tvSkewX;
    this.tvSkewY = tvSkewY;
  }

  /**
   * The view passed in should be the root inflated from fragment_crop_rotation, because the
   * binding is chosen by that layout id.
   */
  public static FragmentCropRotationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCropRotationBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentCropRotationBinding) ViewDataBinding.bind(component, view, R.layout.fragment_crop_rotation);
  }

  /**
   * Produces a detached root: the call goes through the component overload with a null parent and
   * attachToRoot false.
   */
  @NonNull
  public static FragmentCropRotationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A fragment normally passes its container here with attachToRoot false. The container then
   * shapes the LayoutParams, and the fragment framework adds the view itself.
   */
  @NonNull
  public static FragmentCropRotationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCropRotationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (FragmentCropRotationBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_crop_rotation, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentCropRotationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflating with a null parent means the root's layout attributes take effect only once the
    // root is added to a parent.
    return (FragmentCropRotationBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_crop_rotation, null, false, component);
  }
}
