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
 * Holds the 22 views of dialog_subscribe_style_a. Every field is final and set once in the
 * constructor.
 */
public abstract class SubscribeDialogBinding extends ViewDataBinding {

  @androidx.annotation.NonNull
  public final RatioRelativeLayout rootContainer;
  @androidx.annotation.NonNull
  public final LinearLayout leftLayout;
  @androidx.annotation.NonNull
  public final LinearLayout centerLayout;
  @androidx.annotation.NonNull
  public final LinearLayout rightLayout;
  @androidx.annotation.NonNull
  public final ProgressBar leftProgress;
  @androidx.annotation.NonNull
  public final ProgressBar centerProgress;
  @androidx.annotation.NonNull
  public final ProgressBar rightProgress;
  @androidx.annotation.NonNull
  public final FixTouchRecyclerView listView;
  @androidx.annotation.NonNull
  public final NestedScrollView scrollView;
  @androidx.annotation.NonNull
  public final TextView titleText;
  @androidx.annotation.NonNull
  public final TextView subtitleText;
  @androidx.annotation.NonNull
  public final TextView priceText;
  @androidx.annotation.NonNull
  public final TextView oldPriceText;
  @androidx.annotation.NonNull
  public final TextView footerText;
  @androidx.annotation.NonNull
  public final AutoFitTextView nameText;
  @androidx.annotation.NonNull
  public final TextView noteText;
  @androidx.annotation.NonNull
  public final RoundTextView buttonOne;
  @androidx.annotation.NonNull
  public final RoundTextView buttonTwo;
  @androidx.annotation.NonNull
  public final RoundTextView buttonThree;
  @androidx.annotation.NonNull
  public final TextView tipText;
  @androidx.annotation.NonNull
  public final TextView hintText;
  @androidx.annotation.NonNull
  public final ZoomRelativeLayout zoomLayout;

  /**
   * A subclass must pass the views in exactly this order. Many share a type, such as the three
   * LinearLayouts, three ProgressBars, three RoundTextViews and several TextViews. Swapping two of
   * one type compiles but binds the wrong view, for example priceText showing in oldPriceText's
   * place.
   */
  protected SubscribeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, RatioRelativeLayout rootContainer, LinearLayout leftLayout, LinearLayout centerLayout, LinearLayout rightLayout, ProgressBar leftProgress, ProgressBar centerProgress, ProgressBar rightProgress, FixTouchRecyclerView listView, NestedScrollView scrollView, TextView titleText, TextView subtitleText, TextView priceText, TextView oldPriceText, TextView footerText, AutoFitTextView nameText, TextView noteText, RoundTextView buttonOne, RoundTextView buttonTwo, RoundTextView buttonThree, TextView tipText, TextView hintText, ZoomRelativeLayout zoomLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootContainer = rootContainer;
    this.leftLayout = leftLayout;
    this.centerLayout = centerLayout;
    this.rightLayout = rightLayout;
    this.leftProgress = leftProgress;
    this.centerProgress = centerProgress;
    this.rightProgress = rightProgress;
    this.listView = listView;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.oldPriceText = oldPriceText;
    this.footerText = footerText;
    this.nameText = nameText;
    this.noteText = noteText;
    this.buttonOne = buttonOne;
    this.buttonTwo = buttonTwo;
    this.buttonThree = buttonThree;
    this.tipText = tipText;
    this.hintText = hintText;
    this.zoomLayout = zoomLayout;
  }
  @androidx.annotation.NonNull
  public static SubscribeDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Uses the default binding component.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  
  @Deprecated
 @androidx.annotation.NonNull
  public static SubscribeDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object bindingComponent) {
    // The view comes back detached, because the parent is null and attachToRoot is false. No
    // parent layout params apply.
    return (SubscribeDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_subscribe_style_a, null, false, bindingComponent);
  }

  @androidx.annotation.NonNull
  public static SubscribeDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // Takes the parent and attach choice from the caller and adds the default component.
    return inflate(inflater, root, attachToRoot,
      androidx.databinding.DataBindingUtil.getDefaultComponent()
    );
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static SubscribeDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object bindingComponent) {
    // The cast holds only while dialog_subscribe_style_a maps to a subclass of this type.
    return (SubscribeDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_subscribe_style_a, root, attachToRoot, bindingComponent);
  }

  public static SubscribeDialogBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view,
      androidx.databinding.DataBindingUtil.getDefaultComponent()
    );
  }

  @Deprecated
  public static SubscribeDialogBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object bindingComponent) {
    // Wraps a view already inflated from dialog_subscribe_style_a. The cast fails for a view from
    // any other layout's binding.
    return (SubscribeDialogBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.dialog_subscribe_style_a);
  }
}
