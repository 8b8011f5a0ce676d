package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.ui.share.widget.AutoFitTextView;
import com.norsato.pomelo.filters.photo.utils.widget.FixTouchRecyclerView;
import com.norsato.pomelo.filters.photo.utils.widget.ZoomRelativeLayout;
import com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;

/**
 * Binding for R.layout.dialog_subscribe_style_b. It holds four ProgressBars, five RoundTextViews
 * and eight plain TextViews, told apart only by field name. Each field is final and set once in
 * the constructor.
 */
public abstract class SubscribeStyleBDialogBinding extends ViewDataBinding {
  @androidx.annotation.NonNull
  public final RatioRelativeLayout ratioContainer;

  @androidx.annotation.NonNull
  public final LinearLayout linearFirst;

  @androidx.annotation.NonNull
  public final LinearLayout linearSecond;

  @androidx.annotation.NonNull
  public final LinearLayout linearThird;

  @androidx.annotation.NonNull
  public final ProgressBar progressFirst;

  @androidx.annotation.NonNull
  public final ProgressBar progressSecond;

  @androidx.annotation.NonNull
  public final ProgressBar progressThird;

  @androidx.annotation.NonNull
  public final ProgressBar progressFourth;

  @androidx.annotation.NonNull
  public final FixTouchRecyclerView optionList;

  @androidx.annotation.NonNull
  public final NestedScrollView scrollContainer;

  @androidx.annotation.NonNull
  public final RoundTextView buttonFirst;

  @androidx.annotation.NonNull
  public final TextView textFirst;

  @androidx.annotation.NonNull
  public final TextView textSecond;

  @androidx.annotation.NonNull
  public final RoundTextView buttonSecond;

  @androidx.annotation.NonNull
  public final TextView textThird;

  @androidx.annotation.NonNull
  public final TextView textFourth;

  @androidx.annotation.NonNull
  public final AutoFitTextView titleText;

  @androidx.annotation.NonNull
  public final TextView textFifth;

  @androidx.annotation.NonNull
  public final RoundTextView buttonThird;

  @androidx.annotation.NonNull
  public final RoundTextView buttonFourth;

  @androidx.annotation.NonNull
  public final RoundTextView buttonFifth;

  @androidx.annotation.NonNull
  public final TextView textSixth;

  @androidx.annotation.NonNull
  public final TextView textSeventh;

  @androidx.annotation.NonNull
  public final TextView textEighth;

  @androidx.annotation.NonNull
  public final ZoomRelativeLayout zoomContainer;

  /**
   * Arguments are positional, and many neighbours share a type (progressFirst to progressFourth,
   * buttonFirst to buttonFifth, textFirst to textEighth). A reordered call still compiles but
   * binds the wrong widget to a field. titleText is the only AutoFitTextView, so a mix-up there
   * fails to compile.
   */
  protected SubscribeStyleBDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RatioRelativeLayout ratioContainer, LinearLayout linearFirst, LinearLayout linearSecond,
      LinearLayout linearThird, ProgressBar progressFirst, ProgressBar progressSecond,
      ProgressBar progressThird, ProgressBar progressFourth, FixTouchRecyclerView optionList,
      NestedScrollView scrollContainer, RoundTextView buttonFirst, TextView textFirst,
      TextView textSecond, RoundTextView buttonSecond, TextView textThird, TextView textFourth,
      AutoFitTextView titleText, TextView textFifth, RoundTextView buttonThird,
      RoundTextView buttonFourth, RoundTextView buttonFifth, TextView textSixth,
      TextView textSeventh, TextView textEighth, ZoomRelativeLayout zoomContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ratioContainer = ratioContainer;
    this.linearFirst = linearFirst;
    this.linearSecond = linearSecond;
    this.linearThird = linearThird;
    this.progressFirst = progressFirst;
    this.progressSecond = progressSecond;
    this.progressThird = progressThird;
    this.progressFourth = progressFourth;
    this.optionList = optionList;
    this.scrollContainer = scrollContainer;
    this.buttonFirst = buttonFirst;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.buttonSecond = buttonSecond;
    this.textThird = textThird;
    this.textFourth = textFourth;
    this.titleText = titleText;
    this.textFifth = textFifth;
    this.buttonThird = buttonThird;
    this.buttonFourth = buttonFourth;
    this.buttonFifth = buttonFifth;
    this.textSixth = textSixth;
    this.textSeventh = textSeventh;
    this.textEighth = textEighth;
    this.zoomContainer = zoomContainer;
  }

  public static SubscribeStyleBDialogBinding bindView(@androidx.annotation.NonNull View view) {
    // Uses DataBindingUtil's default component, which is null unless one was registered with
    // setDefaultComponent.
    return bindViewWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SubscribeStyleBDialogBinding bindViewWithComponent(
      @androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
    // Only valid for the root view of a dialog_subscribe_style_b layout, because the cast assumes
    // the binding found for the view is of this class.
    return (SubscribeStyleBDialogBinding) ViewDataBinding.bind(component, view, R.layout.dialog_subscribe_style_b);
  }

  @androidx.annotation.NonNull
  public static SubscribeStyleBDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static SubscribeStyleBDialogBinding inflateWithGroup(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same as inflateWithGroupAndComponent with the default component. The attachToRoot rules
    // below apply unchanged.
    return inflateWithGroupAndComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static SubscribeStyleBDialogBinding inflateWithGroupAndComponent(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root,
      boolean attachToRoot, @androidx.annotation.Nullable Object component) {
    // When attachToRoot is true the tree joins root. When it is false, root only provides layout
    // params, and a null root provides none.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_subscribe_style_b, root, attachToRoot, component);
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static SubscribeStyleBDialogBinding inflateWithComponent(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
    // Null parent and false: the root comes back unattached and without parent layout params, so
    // the caller must add it to a container itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_subscribe_style_b, null, false, component);
  }
}
