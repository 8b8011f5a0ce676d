/*
 * Holds typed references to the views of the dialog_makeup_guide layout: a card, a video view, a
 * tip text, an OK button and a zooming container. Callers get an instance either by binding a view
 * already inflated from that layout or through one of the inflate overloads. All of these reach
 * ViewDataBinding with R.layout.dialog_makeup_guide and a binding component, which defaults to
 * DataBindingUtil.getDefaultComponent().
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.CardVideoView;
import com.norsato.pomelo.filters.photo.utils.widget.ZoomRelativeLayout;
import com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView;

public abstract class DialogMakeupGuideBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final RoundTextView okButton;

  @NonNull
  public final CardVideoView videoView;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final ZoomRelativeLayout zoomLayout;

  protected DialogMakeupGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, CardVideoView videoView, TextView tvTip, RoundTextView okButton,
      ZoomRelativeLayout zoomLayout) {
    // The constructor's parameter order differs from the field declaration order. Each argument is
    // stored in the field of the same name, so any reordering must be matched by name, not by
    // position.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.videoView = videoView;
    this.tvTip = tvTip;
    this.okButton = okButton;
    this.zoomLayout = zoomLayout;
  }

  public static DialogMakeupGuideBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMakeupGuideBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The layout id decides which concrete binding is built, which is why the result can be cast
    // to this abstract type.
    return (DialogMakeupGuideBinding)ViewDataBinding.bind(component, view, R.layout.dialog_makeup_guide);
  }

  @NonNull
  public static DialogMakeupGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateDetached(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogMakeupGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This fills in the default component and passes the caller's parent and attach flag through
    // unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogMakeupGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogMakeupGuideBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_makeup_guide, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogMakeupGuideBinding inflateDetached(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (DialogMakeupGuideBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_makeup_guide, null, false, component);
  }
}
