/*
 * Holds typed references to the views of the dialog_gdpr layout and offers static factories that
 * either inflate that layout or attach to a view tree already built from it. The public short
 * forms supply DataBindingUtil.getDefaultComponent() and pass control to the deprecated
 * component-taking forms. Those end in ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with R.layout.dialog_gdpr. The widget fields are final and set once in the protected
 * constructor, so a binding points at the same views for its whole life.
 */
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
 * Abstract, so an instance exists only through a subclass calling the protected constructor;
 * callers obtain one from the static bind and inflate methods.
 */
public abstract class GdprDialogBinding extends ViewDataBinding {
  /**
   * Each field carries NonNull, but the constructor stores its arguments with no check, so the
   * annotation holds only if every caller passes a real view.
   */
  @androidx.annotation.NonNull
  public final FrameLayout flAgree;

  @androidx.annotation.NonNull
  public final FrameLayout flDisagree;

  @androidx.annotation.NonNull
  public final ImageView ivInEuro;

  @androidx.annotation.NonNull
  public final ImageView ivLogo;

  @androidx.annotation.NonNull
  public final ImageView ivNotEuro;

  @androidx.annotation.NonNull
  public final LinearLayout linearContainer;

  @androidx.annotation.NonNull
  public final RatioRelativeLayout rlEu;

  @androidx.annotation.NonNull
  public final RatioRelativeLayout rlInEuro;

  @androidx.annotation.NonNull
  public final RatioRelativeLayout rlNotEuro;

  @androidx.annotation.NonNull
  public final TextView tvAgree;

  @androidx.annotation.NonNull
  public final TextView tvContent;

  @androidx.annotation.NonNull
  public final TextView tvDisagree;

  @androidx.annotation.NonNull
  public final TextView tvInEuro;

  @androidx.annotation.NonNull
  public final TextView tvNotEuro;

  @androidx.annotation.NonNull
  public final TextView tvSelectTitle;

  @androidx.annotation.NonNull
  public final TextView tvTitle;

  /**
   * Arguments are positional. Swapping two of the same type, such as tvAgree and tvTitle or
   * ivInEuro and ivNotEuro, still compiles but points the field at the wrong widget.
   */
  protected GdprDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flAgree, FrameLayout flDisagree, ImageView ivInEuro, ImageView ivLogo,
      ImageView ivNotEuro, LinearLayout linearContainer, RatioRelativeLayout rlEu,
      RatioRelativeLayout rlInEuro, RatioRelativeLayout rlNotEuro, TextView tvAgree,
      TextView tvContent, TextView tvDisagree, TextView tvInEuro, TextView tvNotEuro,
      TextView tvSelectTitle, TextView tvTitle) {
    // Java runs this call first, so every widget field is still null while ViewDataBinding's
    // constructor executes.
    super(_bindingComponent, _root, _localFieldCount);
    this.flAgree = flAgree;
    this.flDisagree = flDisagree;
    this.ivInEuro = ivInEuro;
    this.ivLogo = ivLogo;
    this.ivNotEuro = ivNotEuro;
    this.linearContainer = linearContainer;
    this.rlEu = rlEu;
    this.rlInEuro = rlInEuro;
    this.rlNotEuro = rlNotEuro;
    this.tvAgree = tvAgree;
    this.tvContent = tvContent;
    this.tvDisagree = tvDisagree;
    this.tvInEuro = tvInEuro;
    this.tvNotEuro = tvNotEuro;
    this.tvSelectTitle = tvSelectTitle;
    this.tvTitle = tvTitle;
  }

  public static GdprDialogBinding bindView(@androidx.annotation.NonNull View view) {
    // The view must be the root of a dialog_gdpr hierarchy, because the lookup below is keyed by
    // that layout id.
    return bindViewWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GdprDialogBinding bindViewWithComponent(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
    // The cast throws ClassCastException if the binding returned for this view is not a
    // GdprDialogBinding; a null result passes the cast unchanged.
    return (GdprDialogBinding) ViewDataBinding.bind(component, view, R.layout.dialog_gdpr);
  }

  @androidx.annotation.NonNull
  public static GdprDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the caller must add the returned root to a container, and
    // the layout root's own layout parameters are not applied.
    return inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static GdprDialogBinding inflateWithGroup(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // Example: inflateWithGroup(inflater, container, false) becomes
    // inflateWithGroupAndComponent(inflater, container, false, default component), then
    // inflateInternal with R.layout.dialog_gdpr; container only supplies layout parameters and the
    // view is not added to it.
    return inflateWithGroupAndComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static GdprDialogBinding inflateWithGroupAndComponent(
      @androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root,
      boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_gdpr, root, attachToRoot, component);
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static GdprDialogBinding inflateWithComponent(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
    // Same as inflateWithGroupAndComponent with root null and attachToRoot false.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_gdpr, null, false, component);
  }
}
