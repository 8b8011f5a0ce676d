package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;

/**
 * Binding for R.layout.dialog_gdpr. Each exposed view is held in a final field that the
 * constructor sets once and nothing reassigns, so the references stay tied to the views inflated
 * with this binding.
 */
public abstract class GdprDialogBinding extends ViewDataBinding {
  @androidx.annotation.NonNull
  public final FrameLayout frameTop;

  @androidx.annotation.NonNull
  public final FrameLayout frameBottom;

  @androidx.annotation.NonNull
  public final ImageView imageFirst;

  @androidx.annotation.NonNull
  public final ImageView imageSecond;

  @androidx.annotation.NonNull
  public final ImageView imageThird;

  @androidx.annotation.NonNull
  public final LinearLayout linearContainer;

  @androidx.annotation.NonNull
  public final RatioRelativeLayout ratioFirst;

  @androidx.annotation.NonNull
  public final RatioRelativeLayout ratioSecond;

  @androidx.annotation.NonNull
  public final RatioRelativeLayout ratioThird;

  @androidx.annotation.NonNull
  public final TextView textFirst;

  @androidx.annotation.NonNull
  public final TextView textSecond;

  @androidx.annotation.NonNull
  public final TextView textThird;

  @androidx.annotation.NonNull
  public final TextView textFourth;

  @androidx.annotation.NonNull
  public final TextView textFifth;

  @androidx.annotation.NonNull
  public final TextView textSixth;

  @androidx.annotation.NonNull
  public final TextView textSeventh;

  /**
   * Arguments are positional. Swapping two of the same type, such as textFirst and textSeventh or
   * imageFirst and imageThird, still compiles but points the field at the wrong widget.
   */
  protected GdprDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameTop, FrameLayout frameBottom, ImageView imageFirst, ImageView imageSecond,
      ImageView imageThird, LinearLayout linearContainer, RatioRelativeLayout ratioFirst,
      RatioRelativeLayout ratioSecond, RatioRelativeLayout ratioThird, TextView textFirst,
      TextView textSecond, TextView textThird, TextView textFourth, TextView textFifth,
      TextView textSixth, TextView textSeventh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameTop = frameTop;
    this.frameBottom = frameBottom;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
    this.linearContainer = linearContainer;
    this.ratioFirst = ratioFirst;
    this.ratioSecond = ratioSecond;
    this.ratioThird = ratioThird;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.textFourth = textFourth;
    this.textFifth = textFifth;
    this.textSixth = textSixth;
    this.textSeventh = textSeventh;
  }

  public static GdprDialogBinding bindView(@androidx.annotation.NonNull View view) {
    // Falls back to the process-wide default component, which is null unless
    // DataBindingUtil.setDefaultComponent was called.
    return bindViewWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GdprDialogBinding bindViewWithComponent(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
    // The view must be the root of an inflated dialog_gdpr layout, because the cast assumes the
    // binding found for it belongs to that layout.
    return (GdprDialogBinding) ViewDataBinding.bind(component, view, R.layout.dialog_gdpr);
  }

  @androidx.annotation.NonNull
  public static GdprDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static GdprDialogBinding inflateWithGroup(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithGroupAndComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static GdprDialogBinding inflateWithGroupAndComponent(
      @androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root,
      boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root. With false, root only supplies
    // layout params, and a null root gives none.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_gdpr, root, attachToRoot, component);
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static GdprDialogBinding inflateWithComponent(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
    // Passes a null parent and false, so the returned root is detached and has no parent layout
    // params until a caller adds it somewhere.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_gdpr, null, false, component);
  }
}
