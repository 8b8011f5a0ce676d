/*
 * Gives typed access to the views of the item_preset_share_a layout and creates the binding either
 * by inflating that layout or by binding an existing root to it. In both cases the result of
 * ViewDataBinding.bind or inflateInternal is cast to this abstract type. The non-deprecated
 * overloads supply DataBindingUtil.getDefaultComponent() and delegate to the deprecated ones,
 * which are the only calls that name the layout.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.ui.share.widget.AutoFitTextView;
import com.norsato.pomelo.filters.photo.utils.widget.round.RoundLinearLayout;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;

public abstract class ItemPresetShareBinding extends ViewDataBinding {
  /**
   * Declared first but passed sixth to the constructor, after roundLayout, because field order and
   * parameter order differ in this class; match constructor arguments by name, not by declaration
   * order.
   */
  @NonNull
  public final AutoFitTextView autoFitText;

  @NonNull
  public final ImageView iv;

  /**
   * iv, ivQrCode and ivUser are all ImageView and are adjacent constructor parameters, so swapping
   * any two of them compiles and binds the wrong views.
   */
  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final ImageView ivUser;

  @NonNull
  public final RatioRelativeLayout ratioLayout;

  @NonNull
  public final RoundLinearLayout roundLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Only the first three arguments go to ViewDataBinding; the remaining seven are stored one per
   * field, each assigned once.
   */
  protected ItemPresetShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iv, ImageView ivQrCode, ImageView ivUser,
      RatioRelativeLayout ratioLayout, RoundLinearLayout roundLayout, AutoFitTextView autoFitText,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iv = iv;
    this.ivQrCode = ivQrCode;
    this.ivUser = ivUser;
    this.ratioLayout = ratioLayout;
    this.roundLayout = roundLayout;
    this.autoFitText = autoFitText;
    this.titleText = titleText;
  }

  @Deprecated
  public static ItemPresetShareBinding bind(@NonNull View root, @Nullable Object component) {
    // Every path in this class uses R.layout.item_preset_share_a, so changing the layout id means
    // updating this call and both inflateInternal calls.
    return ((ItemPresetShareBinding)ViewDataBinding.bind(component, root, R.layout.item_preset_share_a));
  }

  public static ItemPresetShareBinding bind(@NonNull View root) {
    return bind(root, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPresetShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPresetShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPresetShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ((ItemPresetShareBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_preset_share_a, root, attachToRoot, component));
  }

  @Deprecated
  @NonNull
  public static ItemPresetShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Because there is no parent, the layout params on the XML root are not applied until the
    // caller adds getRoot() to a parent.
    return ((ItemPresetShareBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_preset_share_a, null, false, component));
  }
}
