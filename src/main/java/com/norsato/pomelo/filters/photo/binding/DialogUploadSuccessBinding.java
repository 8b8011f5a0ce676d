/*
 * Binds the views of the dialog_upload_success layout to final fields: a video card, an icon, a
 * ratio-constrained layout, a message text, a confirm button and a zooming container. The
 * factories come in pairs. The short forms supply DataBindingUtil.getDefaultComponent() and
 * delegate to the component-taking forms, which call ViewDataBinding.bind or inflateInternal with
 * R.layout.dialog_upload_success.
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
import com.norsato.pomelo.filters.photo.utils.widget.CardVideoView;
import com.norsato.pomelo.filters.photo.utils.widget.ZoomRelativeLayout;
import com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;

public abstract class DialogUploadSuccessBinding extends ViewDataBinding {
  @NonNull
  public final RoundTextView confirmButton;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final RatioRelativeLayout ratioLayout;

  @NonNull
  public final CardVideoView videoCard;

  @NonNull
  public final ZoomRelativeLayout zoomLayout;

  protected DialogUploadSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardVideoView videoCard, ImageView iconView, RatioRelativeLayout ratioLayout,
      TextView messageText, RoundTextView confirmButton, ZoomRelativeLayout zoomLayout) {
    // Arguments run video card, icon, ratio layout, message, confirm button, zoom container. That
    // is not the field declaration order, so each argument is matched to its field by name.
    super(_bindingComponent, _root, _localFieldCount);
    this.videoCard = videoCard;
    this.iconView = iconView;
    this.ratioLayout = ratioLayout;
    this.messageText = messageText;
    this.confirmButton = confirmButton;
    this.zoomLayout = zoomLayout;
  }

  public static DialogUploadSuccessBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogUploadSuccessBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (DialogUploadSuccessBinding)ViewDataBinding.bind(component, view, R.layout.dialog_upload_success);
  }

  @NonNull
  public static DialogUploadSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // This returns a root with no parent; if the dialog needs it attached, the caller must add it.
    return inflateDetached(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogUploadSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogUploadSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogUploadSuccessBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_upload_success, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogUploadSuccessBinding inflateDetached(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, LayoutInflater does not resolve the layout's root
    // layout parameters against any parent. A container that later receives this view therefore
    // supplies its own parameters.
    return (DialogUploadSuccessBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_upload_success, null, false, component);
  }
}
