/*
 * Exposes the eight views of the dialog_preset_detail layout as typed final fields: a FrameLayout,
 * an ImageView, a LinearLayout bottom bar, a RoundTextView, an InteriorWebView, and three
 * ZoomRelativeLayouts named for close, share and favorite. The inflate overloads resolve to
 * inflateInternal with this layout id, and the bind overloads resolve to the base bind. The
 * deprecated overloads that take an explicit component are reached through the ones that supply
 * DataBindingUtil's default component. The view instances arrive from a subclass through the
 * protected constructor.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.ui.share.InteriorWebView;
import com.norsato.pomelo.filters.photo.utils.widget.ZoomRelativeLayout;
import com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView;

public abstract class DialogPresetDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RoundTextView roundButton;

  @NonNull
  public final InteriorWebView webView;

  /**
   * zoomClose, zoomShare and zoomFavorite share one type, so the compiler cannot catch a mix-up
   * among them. Only the argument positions in the constructor decide which view each field holds.
   */
  @NonNull
  public final ZoomRelativeLayout zoomClose;

  @NonNull
  public final ZoomRelativeLayout zoomShare;

  @NonNull
  public final ZoomRelativeLayout zoomFavorite;

  /**
   * Parameter order differs from field order. For example, zoomFavorite comes before
   * zoomShare here but is declared after it, so subclasses must pass views in exactly this
   * order.
   */
  protected DialogPresetDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout, ImageView imageView, LinearLayout bottomBar, RoundTextView roundButton,
      InteriorWebView webView, ZoomRelativeLayout zoomClose, ZoomRelativeLayout zoomFavorite,
      ZoomRelativeLayout zoomShare) {
    // The base constructor runs first. The assignments after it follow the parameter order, not
    // the declaration order of the fields above.
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.imageView = imageView;
    this.bottomBar = bottomBar;
    this.roundButton = roundButton;
    this.webView = webView;
    this.zoomClose = zoomClose;
    this.zoomFavorite = zoomFavorite;
    this.zoomShare = zoomShare;
  }

  @NonNull
  public static DialogPresetDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogPresetDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If root is non-null and attachToRoot is true, the inflated view is added to root. If root is
    // null, attachToRoot has no effect.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogPresetDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_preset_detail, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogPresetDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Behaves like the four-argument overload with no parent and no attaching, so the dialog's
    // content is returned as a detached view.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_preset_detail, null, false, component);
  }

  public static DialogPresetDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPresetDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds the given view against dialog_preset_detail and narrows the base result to this type.
    return (DialogPresetDetailBinding)bind(component, view, R.layout.dialog_preset_detail);
  }
}
