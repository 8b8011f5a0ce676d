/*
 * Typed binding for the dialog_album_long_press layout, exposing eight views as final fields set
 * once by the protected constructor. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with the same layout id. The overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent(), and each result is cast to this
 * class.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;

/**
 * Binding for R.layout.dialog_album_long_press. Names like ivCreatePreset or tvShare say nothing of
 * a view's role; the layout decides which view each one is, so check the XML before reusing a
 * field.
 */
public abstract class DialogAlbumLongPressBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView ivCreatePreset;

  @NonNull
  public final ImageView ivDelete;

  /**
   * This field is typed as the plain android.view.View base class, so only View methods are
   * available on it without a cast.
   */
  @NonNull
  public final android.view.View view;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView tvExport;

  @NonNull
  public final TextView tvPublish;

  @NonNull
  public final TextView tvShare;

  /**
   * Each view arrives already resolved from the inflated hierarchy, and the arguments must stay in
   * field order. Several arguments share a type, so a swapped pair of ImageViews or TextViews
   * would still compile and point a field at the wrong view.
   */
  protected DialogAlbumLongPressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout, ImageView ivCreatePreset, ImageView ivDelete, View view,
      RelativeLayout relativeLayout, TextView tvExport, TextView tvPublish, TextView tvShare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.ivCreatePreset = ivCreatePreset;
    this.ivDelete = ivDelete;
    this.view = view;
    this.relativeLayout = relativeLayout;
    this.tvExport = tvExport;
    this.tvPublish = tvPublish;
    this.tvShare = tvShare;
  }

  @NonNull
  public static DialogAlbumLongPressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogAlbumLongPressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAlbumLongPressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout params; the view comes back unattached
    // and the caller must add it.
    return (DialogAlbumLongPressBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_album_long_press, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogAlbumLongPressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (DialogAlbumLongPressBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_album_long_press, null, false, component);
  }

  public static DialogAlbumLongPressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAlbumLongPressBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view already inflated from dialog_album_long_press instead of inflating a new
    // one; the layout id tells the binder which binding class to build.
    return (DialogAlbumLongPressBinding)bind(component, view, R.layout.dialog_album_long_press);
  }
}
