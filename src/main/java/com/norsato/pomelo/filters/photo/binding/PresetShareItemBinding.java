/*
 * Gives typed access to the views of the preset share card layout. These run from its ratio
 * container and round code panel down to the title, price, count, label and code texts, and its
 * left, QR and user images. Creation goes through static factories. The short overloads supply the
 * data binding's default component and defer to deprecated overloads, which pass the share-item
 * layout id to the superclass either to inflate it fresh or to bind an existing view.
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

public abstract class PresetShareItemBinding extends ViewDataBinding {

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final ImageView ivUser;

  @NonNull
  public final RatioRelativeLayout layoutRatio;

  @NonNull
  public final RoundLinearLayout rlPresetCode;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final AutoFitTextView tvPresetCode;

  /**
   * Takes each child view already located in the tree and stores it once; all twelve fields are
   * final, so a holder cannot be rewired after construction.
   */
  protected PresetShareItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLeft, ImageView ivQrCode, ImageView ivUser, RatioRelativeLayout layoutRatio,
      RoundLinearLayout rlPresetCode, TextView tvTitle, TextView tvSubtitle, TextView tvPrice,
      TextView tvCount, TextView tvLabel, TextView tvMore, AutoFitTextView tvPresetCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLeft = ivLeft;
    this.ivQrCode = ivQrCode;
    this.ivUser = ivUser;
    this.layoutRatio = layoutRatio;
    this.rlPresetCode = rlPresetCode;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvPrice = tvPrice;
    this.tvCount = tvCount;
    this.tvLabel = tvLabel;
    this.tvMore = tvMore;
    this.tvPresetCode = tvPresetCode;
  }

  @NonNull
  public static PresetShareItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PresetShareItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a parent with attachToRoot false lets the parent supply layout parameters while
    // leaving the caller responsible for adding the root view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PresetShareItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_preset_share_b, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PresetShareItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_preset_share_b, null, false, component);
  }

  /**
   * Use only on a view whose tree came from the share-item layout, since the binding is looked up
   * against that layout id.
   */
  public static PresetShareItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PresetShareItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (PresetShareItemBinding)bind(component, view, R.layout.item_preset_share_b);
  }
}
