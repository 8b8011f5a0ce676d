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
 * icons, three rows, four labels and a divider, all passed in by a concrete subclass.
 */
public abstract class FragmentCropRotationBinding extends ViewDataBinding {
  @NonNull
  public final EditRotateCropView cropView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivFirst;

  @NonNull
  public final ImageView ivSecond;

  @NonNull
  public final ImageView ivThird;

  @NonNull
  public final ImageView ivFourth;

  @NonNull
  public final ImageView ivFifth;

  @NonNull
  public final ImageView ivSixth;

  @NonNull
  public final ImageView ivSeventh;

  @NonNull
  public final ImageView ivEighth;

  @NonNull
  public final LinearLayout layoutFirst;

  @NonNull
  public final LinearLayout layoutSecond;

  @NonNull
  public final LinearLayout layoutThird;

  @NonNull
  public final RollRulerView rulerView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  protected FragmentCropRotationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditRotateCropView cropView, View divider, ImageView ivFirst,
      ImageView ivSecond, ImageView ivThird, ImageView ivFourth, ImageView ivFifth,
      ImageView ivSixth, ImageView ivSeventh, ImageView ivEighth, LinearLayout layoutFirst,
      LinearLayout layoutSecond, LinearLayout layoutThird, RollRulerView rulerView,
      TextView textView1, TextView textView2, TextView textView3, TextView textView4) {
    // Each argument is stored in the field of the same name. The count goes to ViewDataBinding as
    // its number of tracked local fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.cropView = cropView;
    this.divider = divider;
    this.ivFirst = ivFirst;
    this.ivSecond = ivSecond;
    this.ivThird = ivThird;
    this.ivFourth = ivFourth;
    this.ivFifth = ivFifth;
    this.ivSixth = ivSixth;
    this.ivSeventh = ivSeventh;
    this.ivEighth = ivEighth;
    this.layoutFirst = layoutFirst;
    this.layoutSecond = layoutSecond;
    this.layoutThird = layoutThird;
    this.rulerView = rulerView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
  }

  public static FragmentCropRotationBinding bind(@NonNull View view) {
    // Same as the two-argument bind with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCropRotationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from R.layout.fragment_crop_rotation.
    return (FragmentCropRotationBinding) ViewDataBinding.bind(component, view, R.layout.fragment_crop_rotation);
  }

  @NonNull
  public static FragmentCropRotationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes the default component and no parent, so the inflated root is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCropRotationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true and a non-null root, the new view is added to root. Otherwise root
    // only supplies layout params, if given.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCropRotationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The non-deprecated inflate overloads all end here or in the two-argument form below.
    return (FragmentCropRotationBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_crop_rotation, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentCropRotationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and no attach, matching the single-argument inflate.
    return (FragmentCropRotationBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_crop_rotation, null, false, component);
  }
}
