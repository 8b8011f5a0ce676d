/*
 * Collects the twenty-two views of the dialog_subscribe_style_a layout into final fields so
 * callers can reach them by name. They run from the outer RatioRelativeLayout and
 * ZoomRelativeLayout down to the scroll view, the list, the progress bars, the text rows and three
 * RoundTextViews. An instance comes either from inflating that layout or from binding a view
 * already inflated from it. Each short overload adds DataBindingUtil's default binding component
 * and forwards to a deprecated overload, which names the layout to ViewDataBinding and casts the
 * result to this type.
 */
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

public abstract class SubscribeDialogBinding extends ViewDataBinding {

  /**
   * Every view field is final and set only in the constructor, so a binding keeps pointing at the
   * same views for its whole life. Showing a fresh layout needs a new binding.
   */
  @androidx.annotation.NonNull
  public final RatioRelativeLayout rootContainer;
  @androidx.annotation.NonNull
  public final LinearLayout llBottom;
  @androidx.annotation.NonNull
  public final LinearLayout llDescription;
  @androidx.annotation.NonNull
  public final LinearLayout llPanel;
  /**
   * leftProgress, centerProgress and rightProgress share one type, as do tvSubscribeA,
   * tvSubscribeB and tvSubscribeC, so only the field name tells the members of each group apart.
   */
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
  public final TextView tvCountDown;
  @androidx.annotation.NonNull
  public final TextView tvCountDownDes;
  @androidx.annotation.NonNull
  public final TextView priceText;
  @androidx.annotation.NonNull
  public final TextView tvPolicy;
  @androidx.annotation.NonNull
  public final TextView tvRestore;
  /**
   * tvSubIntroduce alone is typed AutoFitTextView rather than TextView, so callers can use that
   * class's own methods on it without a cast.
   */
  @androidx.annotation.NonNull
  public final AutoFitTextView tvSubIntroduce;
  @androidx.annotation.NonNull
  public final TextView tvSubTitle;
  @androidx.annotation.NonNull
  public final RoundTextView tvSubscribeA;
  @androidx.annotation.NonNull
  public final RoundTextView tvSubscribeB;
  @androidx.annotation.NonNull
  public final RoundTextView tvSubscribeC;
  @androidx.annotation.NonNull
  public final TextView tvTermsOfUses;
  @androidx.annotation.NonNull
  public final TextView tvTitle;
  @androidx.annotation.NonNull
  public final ZoomRelativeLayout zoomLayout;

  /**
   * A subclass must pass the views in exactly this order. Many share a type, such as the three
   * LinearLayouts, three ProgressBars, three RoundTextViews and several TextViews. Swapping two of
   * one type compiles but binds the wrong view, for example priceText showing in tvPolicy's
   * place.
   */
  protected SubscribeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, RatioRelativeLayout rootContainer, LinearLayout llBottom, LinearLayout llDescription, LinearLayout llPanel, ProgressBar leftProgress, ProgressBar centerProgress, ProgressBar rightProgress, FixTouchRecyclerView listView, NestedScrollView scrollView, TextView tvCountDown, TextView tvCountDownDes, TextView priceText, TextView tvPolicy, TextView tvRestore, AutoFitTextView tvSubIntroduce, TextView tvSubTitle, RoundTextView tvSubscribeA, RoundTextView tvSubscribeB, RoundTextView tvSubscribeC, TextView tvTermsOfUses, TextView tvTitle, ZoomRelativeLayout zoomLayout) {
    // The root and binding component go to the superclass first. Only then are the twenty-two
    // views stored, one field per parameter.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootContainer = rootContainer;
    this.llBottom = llBottom;
    this.llDescription = llDescription;
    this.llPanel = llPanel;
    this.leftProgress = leftProgress;
    this.centerProgress = centerProgress;
    this.rightProgress = rightProgress;
    this.listView = listView;
    this.scrollView = scrollView;
    this.tvCountDown = tvCountDown;
    this.tvCountDownDes = tvCountDownDes;
    this.priceText = priceText;
    this.tvPolicy = tvPolicy;
    this.tvRestore = tvRestore;
    this.tvSubIntroduce = tvSubIntroduce;
    this.tvSubTitle = tvSubTitle;
    this.tvSubscribeA = tvSubscribeA;
    this.tvSubscribeB = tvSubscribeB;
    this.tvSubscribeC = tvSubscribeC;
    this.tvTermsOfUses = tvTermsOfUses;
    this.tvTitle = tvTitle;
    this.zoomLayout = zoomLayout;
  }
  @androidx.annotation.NonNull
  public static SubscribeDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // With no parent, the returned root is detached and gets no parent-derived layout parameters,
    // so the caller must add it to a window or container before it can be shown.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  
  @Deprecated
 @androidx.annotation.NonNull
  public static SubscribeDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object bindingComponent) {
    return (SubscribeDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_subscribe_style_a, null, false, bindingComponent);
  }

  @androidx.annotation.NonNull
  public static SubscribeDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot,
      androidx.databinding.DataBindingUtil.getDefaultComponent()
    );
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static SubscribeDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object bindingComponent) {
    // If root is non-null and attachToRoot is true, the inflated view is added to root at once.
    // Otherwise root, when given, only supplies layout parameters.
    return (SubscribeDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_subscribe_style_a, root, attachToRoot, bindingComponent);
  }

  public static SubscribeDialogBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view,
      androidx.databinding.DataBindingUtil.getDefaultComponent()
    );
  }

  @Deprecated
  public static SubscribeDialogBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object bindingComponent) {
    // The view must be a root inflated from dialog_subscribe_style_a, because ViewDataBinding uses
    // that layout id to pick the binding, and the cast then narrows it to this type.
    return (SubscribeDialogBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.dialog_subscribe_style_a);
  }
}
