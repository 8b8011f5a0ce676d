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
 * Binding for R.layout.dialog_album_long_press. Names like imageView1 or textView3 say nothing of
 * a view's role; the layout decides which view each one is, so check the XML before reusing a
 * field.
 */
public abstract class DialogAlbumLongPressBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final android.view.View view;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  protected DialogAlbumLongPressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout, ImageView imageView1, ImageView imageView2, View view,
      RelativeLayout relativeLayout, TextView textView1, TextView textView2, TextView textView3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.view = view;
    this.relativeLayout = relativeLayout;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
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
    return (DialogAlbumLongPressBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_album_long_press, root, attachToRoot, component);
  }

  /**
   * Passes a null parent and false, so the returned root is detached. Its XML layout params are
   * not applied until it is added to a container.
   */
  @NonNull
  @Deprecated
  public static DialogAlbumLongPressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (DialogAlbumLongPressBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_album_long_press, null, false, component);
  }

  /**
   * Only valid for a view inflated from dialog_album_long_press. The returned binding is cast to
   * this type.
   */
  public static DialogAlbumLongPressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAlbumLongPressBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogAlbumLongPressBinding)bind(component, view, R.layout.dialog_album_long_press);
  }
}
