/*
 * Gives typed, final references to the six views of R.layout.item_preset_share_c: three image
 * views, a ratio layout, an auto-fitting text view and a title text view. Callers get an instance
 * only through bind or inflate. The short overloads supply DataBindingUtil's default component and
 * pass this layout id to ViewDataBinding, then cast the result to this abstract type.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.ui.share.widget.AutoFitTextView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;

public abstract class ItemPresetShareCBinding extends ViewDataBinding {
  @androidx.annotation.NonNull
  public final ImageView ivMask;

  @androidx.annotation.NonNull
  public final ImageView ivQrCode;

  @androidx.annotation.NonNull
  public final ImageView ivUser;

  @androidx.annotation.NonNull
  public final RatioRelativeLayout ratioLayout;

  @androidx.annotation.NonNull
  public final AutoFitTextView autoFitText;

  @androidx.annotation.NonNull
  public final TextView titleText;

  /**
   * The three ImageView parameters come first and are matched only by position. Mixing up ivMask,
   * ivQrCode and ivUser would compile but put the wrong view in each field.
   */
  protected ItemPresetShareCBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivMask, ImageView ivQrCode, ImageView ivUser, RatioRelativeLayout ratioLayout,
      AutoFitTextView autoFitText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMask = ivMask;
    this.ivQrCode = ivQrCode;
    this.ivUser = ivUser;
    this.ratioLayout = ratioLayout;
    this.autoFitText = autoFitText;
    this.titleText = titleText;
  }

  /**
   * Wraps an already inflated item view. The layout id given to ViewDataBinding.bind selects the
   * binding the library builds for it.
   */
  public static ItemPresetShareCBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPresetShareCBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    return (ItemPresetShareCBinding) ViewDataBinding.bind(component, view, R.layout.item_preset_share_c);
  }

  @androidx.annotation.NonNull
  public static ItemPresetShareCBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters. This suits list items, where
   * the adapter adds the view itself.
   */
  @androidx.annotation.NonNull
  public static ItemPresetShareCBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static ItemPresetShareCBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return (ItemPresetShareCBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_preset_share_c, root, attachToRoot, component);
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static ItemPresetShareCBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // A null root and false attach flag leave the item view detached from any parent.
    return (ItemPresetShareCBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_preset_share_c, null, false, component);
  }
}
