package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;

/**
 * Typed holder for the views of the activity_save_copy layout. The class is abstract and its
 * constructor protected, so callers get instances only from the static inflate and bind methods
 * below.
 */
public abstract class ActivitySaveCopyBinding extends ViewDataBinding {

  @NonNull
  public final ImageView firstImageView;

  @NonNull
  public final ImageView secondImageView;

  @NonNull
  public final ImageView thirdImageView;

  @NonNull
  public final RatioRelativeLayout ratioLayout;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RatioRelativeLayout secondRatioLayout;

  @NonNull
  public final SwitchCompat switchCompat;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final RoundTextView firstRoundTextView;

  @NonNull
  public final RoundTextView secondRoundTextView;

  @NonNull
  public final TextView fourthTextView;

  @NonNull
  public final TextView fifthTextView;

  @NonNull
  public final TextView sixthTextView;

  @NonNull
  public final RoundTextView thirdRoundTextView;

  @NonNull
  public final RoundTextView fourthRoundTextView;

  @NonNull
  public final RoundTextView fifthRoundTextView;

  @NonNull
  public final RoundTextView sixthRoundTextView;

  @NonNull
  public final TextView seventhTextView;

  /**
   * Views arrive in the same order as the fields are declared. Several share a type, such as the
   * seven TextViews and six RoundTextViews, so swapping two of them still compiles but wires each
   * field to the wrong view.
   */
  protected ActivitySaveCopyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView firstImageView, ImageView secondImageView, ImageView thirdImageView,
      RatioRelativeLayout ratioLayout, RelativeLayout relativeLayout,
      RatioRelativeLayout secondRatioLayout, SwitchCompat switchCompat, TextView firstTextView,
      TextView secondTextView, TextView thirdTextView, RoundTextView firstRoundTextView,
      RoundTextView secondRoundTextView, TextView fourthTextView, TextView fifthTextView,
      TextView sixthTextView, RoundTextView thirdRoundTextView, RoundTextView fourthRoundTextView,
      RoundTextView fifthRoundTextView, RoundTextView sixthRoundTextView,
      TextView seventhTextView) {
    // Java requires this call before the assignments; the root view and field count are passed
    // through unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.firstImageView = firstImageView;
    this.secondImageView = secondImageView;
    this.thirdImageView = thirdImageView;
    this.ratioLayout = ratioLayout;
    this.relativeLayout = relativeLayout;
    this.secondRatioLayout = secondRatioLayout;
    this.switchCompat = switchCompat;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.firstRoundTextView = firstRoundTextView;
    this.secondRoundTextView = secondRoundTextView;
    this.fourthTextView = fourthTextView;
    this.fifthTextView = fifthTextView;
    this.sixthTextView = sixthTextView;
    this.thirdRoundTextView = thirdRoundTextView;
    this.fourthRoundTextView = fourthRoundTextView;
    this.fifthRoundTextView = fifthRoundTextView;
    this.sixthRoundTextView = sixthRoundTextView;
    this.seventhTextView = seventhTextView;
  }

  /**
   * Passes no parent and no attach, so the returned root has no layout params from a container and
   * the caller must add it to a view tree.
   */
  @NonNull
  public static ActivitySaveCopyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is false, root only supplies layout params; when true, the inflated view is
   * also added to root.
   */
  @NonNull
  public static ActivitySaveCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySaveCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // The same layout id appears in the other inflateInternal call and in bind; all three must
    // name one layout or inflate and bind would describe different views.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_save_copy, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ActivitySaveCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_save_copy, null, false, bindingComponent);
  }

  public static ActivitySaveCopyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySaveCopyBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes the view is the root of an activity_save_copy layout; a binding of another
    // type would throw ClassCastException here.
    return (ActivitySaveCopyBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.activity_save_copy);
  }
}
