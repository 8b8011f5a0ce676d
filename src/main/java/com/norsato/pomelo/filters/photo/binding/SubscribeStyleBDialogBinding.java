/*
 * Holds final references to the twenty-five named views of the dialog_subscribe_style_b layout:
 * containers, four progress bars, an option list, a scroll view and many text views. That lets
 * dialog code reach them without view lookups. Static factories either inflate the layout or bind
 * a view tree already built from it. The non-deprecated versions add
 * DataBindingUtil.getDefaultComponent() and call the deprecated versions, which end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.dialog_subscribe_style_b.
 * All fields are set once in the protected constructor and never reassigned.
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

/**
 * Abstract, so only a subclass can call the constructor; callers get instances through bindView
 * and the inflate methods.
 */
public abstract class SubscribeStyleBDialogBinding extends ViewDataBinding {
  /**
   * Every field is annotated NonNull, yet the constructor assigns its arguments without checking,
   * so the guarantee rests on the caller passing real views.
   */
  @androidx.annotation.NonNull
  public final RatioRelativeLayout ratioContainer;

  @androidx.annotation.NonNull
  public final LinearLayout llBottom;

  @androidx.annotation.NonNull
  public final LinearLayout llDescription;

  @androidx.annotation.NonNull
  public final LinearLayout llPanel;

  /**
   * The four ProgressBar fields share one type and differ only by name, so code using them must
   * pick the right one by name.
   */
  @androidx.annotation.NonNull
  public final ProgressBar pbA;

  @androidx.annotation.NonNull
  public final ProgressBar pbB;

  @androidx.annotation.NonNull
  public final ProgressBar pbC;

  @androidx.annotation.NonNull
  public final ProgressBar pbContinue;

  /**
   * Typed as FixTouchRecyclerView rather than a plain RecyclerView, so that class's own members
   * are reachable without a cast.
   */
  @androidx.annotation.NonNull
  public final FixTouchRecyclerView optionList;

  @androidx.annotation.NonNull
  public final NestedScrollView scrollContainer;

  /**
   * Four fields use RoundTextView: tvContinue, tvDiscountC, tvSubscribeA, tvSubscribeB and
   * tvSubscribeC are five, of which tvContinue is the first; the rest of the text fields are plain
   * TextView.
   */
  @androidx.annotation.NonNull
  public final RoundTextView tvContinue;

  @androidx.annotation.NonNull
  public final TextView tvCountDown;

  @androidx.annotation.NonNull
  public final TextView tvCountDownDes;

  @androidx.annotation.NonNull
  public final RoundTextView tvDiscountC;

  @androidx.annotation.NonNull
  public final TextView tvPolicy;

  @androidx.annotation.NonNull
  public final TextView tvRestore;

  /**
   * The one AutoFitTextView field.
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
  public final TextView tvTotalPrice;

  @androidx.annotation.NonNull
  public final ZoomRelativeLayout zoomContainer;

  /**
   * Arguments are positional, and many neighbours share a type (pbA to pbContinue,
   * tvContinue to tvSubscribeC, tvCountDown to tvTotalPrice). A reordered call still compiles but
   * binds the wrong widget to a field. tvSubIntroduce is the only AutoFitTextView, so a mix-up there
   * fails to compile.
   */
  protected SubscribeStyleBDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RatioRelativeLayout ratioContainer, LinearLayout llBottom, LinearLayout llDescription,
      LinearLayout llPanel, ProgressBar pbA, ProgressBar pbB,
      ProgressBar pbC, ProgressBar pbContinue, FixTouchRecyclerView optionList,
      NestedScrollView scrollContainer, RoundTextView tvContinue, TextView tvCountDown,
      TextView tvCountDownDes, RoundTextView tvDiscountC, TextView tvPolicy, TextView tvRestore,
      AutoFitTextView tvSubIntroduce, TextView tvSubTitle, RoundTextView tvSubscribeA,
      RoundTextView tvSubscribeB, RoundTextView tvSubscribeC, TextView tvTermsOfUses,
      TextView tvTitle, TextView tvTotalPrice, ZoomRelativeLayout zoomContainer) {
    // Runs before any field is set, as Java requires, so all twenty-five widget fields are null
    // during ViewDataBinding's construction.
    super(_bindingComponent, _root, _localFieldCount);
    this.ratioContainer = ratioContainer;
    this.llBottom = llBottom;
    this.llDescription = llDescription;
    this.llPanel = llPanel;
    this.pbA = pbA;
    this.pbB = pbB;
    this.pbC = pbC;
    this.pbContinue = pbContinue;
    this.optionList = optionList;
    this.scrollContainer = scrollContainer;
    this.tvContinue = tvContinue;
    this.tvCountDown = tvCountDown;
    this.tvCountDownDes = tvCountDownDes;
    this.tvDiscountC = tvDiscountC;
    this.tvPolicy = tvPolicy;
    this.tvRestore = tvRestore;
    this.tvSubIntroduce = tvSubIntroduce;
    this.tvSubTitle = tvSubTitle;
    this.tvSubscribeA = tvSubscribeA;
    this.tvSubscribeB = tvSubscribeB;
    this.tvSubscribeC = tvSubscribeC;
    this.tvTermsOfUses = tvTermsOfUses;
    this.tvTitle = tvTitle;
    this.tvTotalPrice = tvTotalPrice;
    this.zoomContainer = zoomContainer;
  }

  public static SubscribeStyleBDialogBinding bindView(@androidx.annotation.NonNull View view) {
    // The view passed must be the root of a dialog_subscribe_style_b tree, since the lookup is
    // keyed by that layout id.
    return bindViewWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SubscribeStyleBDialogBinding bindViewWithComponent(
      @androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
    // Throws ClassCastException when the binding found is of another class; a null result is
    // returned unchanged.
    return (SubscribeStyleBDialogBinding) ViewDataBinding.bind(component, view, R.layout.dialog_subscribe_style_b);
  }

  @androidx.annotation.NonNull
  public static SubscribeStyleBDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the layout root's XML layout parameters are
    // therefore not applied, and the caller must attach the returned root, for example as a
    // dialog's content view.
    return inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static SubscribeStyleBDialogBinding inflateWithGroup(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root,
      boolean attachToRoot) {
    // Example: inflateWithGroup(inflater, container, true) calls
    // inflateWithGroupAndComponent(inflater, container, true, default component). That calls
    // inflateInternal(inflater, R.layout.dialog_subscribe_style_b, container, true, component),
    // which adds the inflated tree to container.
    return inflateWithGroupAndComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static SubscribeStyleBDialogBinding inflateWithGroupAndComponent(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root,
      boolean attachToRoot, @androidx.annotation.Nullable Object component) {
    // With attachToRoot false a non-null root only supplies layout parameters; with true the
    // inflated tree is also added to root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_subscribe_style_b, root, attachToRoot, component);
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static SubscribeStyleBDialogBinding inflateWithComponent(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
    // Same as inflateWithGroupAndComponent with root null and attachToRoot false.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_subscribe_style_b, null, false, component);
  }
}
