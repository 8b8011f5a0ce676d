/*
 * Holds typed references to the views of the activity_save_copy layout and offers static factories
 * that either inflate that layout or attach to a root view that is already inflated. Every factory
 * ends in one of two ViewDataBinding calls keyed by R.layout.activity_save_copy: inflateInternal
 * for new views and bind for existing ones. The overloads without a binding component fetch
 * DataBindingUtil.getDefaultComponent() and forward to the ones that take it. As a result, a
 * component registered with DataBindingUtil.setDefaultComponent reaches every call made through
 * them. The class is abstract, and the object a factory returns has its view fields filled through
 * the protected constructor.
 */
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

public abstract class ActivitySaveCopyBinding extends ViewDataBinding {

  /**
   * All twenty view fields are final and are assigned once, in the constructor. Callers can
   * therefore keep them for the life of the binding but cannot replace a view afterwards.
   */
  @NonNull
  public final ImageView ivTarget;

  @NonNull
  public final ImageView ivTarget2;

  @NonNull
  public final ImageView ivTarget3;

  @NonNull
  public final RatioRelativeLayout rlFormat;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RatioRelativeLayout rlQuality;

  @NonNull
  public final SwitchCompat switchCompat;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvFormat;

  @NonNull
  public final RoundTextView tvJpeg;

  @NonNull
  public final RoundTextView tvPng;

  @NonNull
  public final TextView tvPreset;

  @NonNull
  public final TextView tvPresetName;

  @NonNull
  public final TextView tvQuality;

  @NonNull
  public final RoundTextView tvQuality100;

  @NonNull
  public final RoundTextView tvQuality30;

  @NonNull
  public final RoundTextView tvQuality70;

  @NonNull
  public final RoundTextView tvSave;

  @NonNull
  public final TextView tvTitle;

  /**
   * Receives the views already found, in the same order as the fields. _localFieldCount goes to
   * ViewDataBinding, which uses it to size its tracking of observed local fields.
   */
  protected ActivitySaveCopyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivTarget, ImageView ivTarget2, ImageView ivTarget3,
      RatioRelativeLayout rlFormat, RelativeLayout relativeLayout,
      RatioRelativeLayout rlQuality, SwitchCompat switchCompat, TextView tvDesc,
      TextView tvDone, TextView tvFormat, RoundTextView tvJpeg,
      RoundTextView tvPng, TextView tvPreset, TextView tvPresetName,
      TextView tvQuality, RoundTextView tvQuality100, RoundTextView tvQuality30,
      RoundTextView tvQuality70, RoundTextView tvSave,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTarget = ivTarget;
    this.ivTarget2 = ivTarget2;
    this.ivTarget3 = ivTarget3;
    this.rlFormat = rlFormat;
    this.relativeLayout = relativeLayout;
    this.rlQuality = rlQuality;
    this.switchCompat = switchCompat;
    this.tvDesc = tvDesc;
    this.tvDone = tvDone;
    this.tvFormat = tvFormat;
    this.tvJpeg = tvJpeg;
    this.tvPng = tvPng;
    this.tvPreset = tvPreset;
    this.tvPresetName = tvPresetName;
    this.tvQuality = tvQuality;
    this.tvQuality100 = tvQuality100;
    this.tvQuality30 = tvQuality30;
    this.tvQuality70 = tvQuality70;
    this.tvSave = tvSave;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivitySaveCopyBinding inflate(@NonNull LayoutInflater inflater) {
    // Ends up calling inflateInternal with a null root and attachToRoot false. The inflated root
    // is therefore not added to any parent, and its layout params are not resolved against one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySaveCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the new tree is added to root. When it is false, root is used
    // only to build the layout params of the inflated root view, and the caller adds the view
    // later.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySaveCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // Inflates R.layout.activity_save_copy with the given component, and a null component is
    // handed on as it is. The result is typed by this method's declaration, so no cast is needed
    // here.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_save_copy, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ActivitySaveCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Same as the overload above with root fixed to null and attachToRoot fixed to false.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_save_copy, null, false, bindingComponent);
  }

  public static ActivitySaveCopyBinding bind(@NonNull View view) {
    // The default component is read on each call, not cached. Changing it later therefore affects
    // bindings created after the change.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySaveCopyBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast relies on the binding for this layout id being an ActivitySaveCopyBinding, so the
    // view passed must be the root of an activity_save_copy hierarchy.
    return (ActivitySaveCopyBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.activity_save_copy);
  }
}
