/*
 * Typed binding for the fragment_eraser layout, which holds an EraserComponent, a CustomSeekbar, a
 * RoundFrameLayout and nine standard views as final fields. The static inflate overloads create a
 * fresh hierarchy through ViewDataBinding.inflateInternal, and the bind overloads wrap an existing
 * one. Both use the fragment_eraser id, supply DataBindingUtil's default component when none is
 * given, and cast the result to this class.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.eraser.EraserComponent;
import com.norsato.pomelo.filters.photo.utils.widget.CustomSeekbar;
import com.norsato.pomelo.filters.photo.utils.widget.round.RoundFrameLayout;

public abstract class FragmentEraserBinding extends ViewDataBinding {
  @NonNull
  public final EraserComponent eraserComponent;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView ivProLock;

  @NonNull
  public final ImageView ivRedo;

  @NonNull
  public final ImageView ivReset;

  @NonNull
  public final ImageView ivUndo;

  @NonNull
  public final View view;

  @NonNull
  public final RoundFrameLayout roundFrameLayout;

  @NonNull
  public final CustomSeekbar seekbar;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvSize;

  /**
   * Twelve views arrive in field order. Four ImageViews and three TextViews sit next to each
   * other, so a reordering that swaps two of them still compiles but silently points a field at
   * the wrong view.
   */
  protected FragmentEraserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EraserComponent eraserComponent, FrameLayout frameLayout, ImageView ivProLock,
      ImageView ivRedo, ImageView ivReset, ImageView ivUndo, View view,
      RoundFrameLayout roundFrameLayout, CustomSeekbar seekbar, TextView tvCancel,
      TextView tvDone, TextView tvSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eraserComponent = eraserComponent;
    this.frameLayout = frameLayout;
    this.ivProLock = ivProLock;
    this.ivRedo = ivRedo;
    this.ivReset = ivReset;
    this.ivUndo = ivUndo;
    this.view = view;
    this.roundFrameLayout = roundFrameLayout;
    this.seekbar = seekbar;
    this.tvCancel = tvCancel;
    this.tvDone = tvDone;
    this.tvSize = tvSize;
  }

  @NonNull
  public static FragmentEraserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEraserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true and a non-null root, the new views are added to root; with false,
    // root only lends its layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEraserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentEraserBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_eraser, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentEraserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the hierarchy detached, with no parent layout
    // params applied.
    return (FragmentEraserBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_eraser, null, false, component);
  }

  public static FragmentEraserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEraserBinding bind(@NonNull View view, @Nullable Object component) {
    // Does not inflate; it wraps a view already built from fragment_eraser. The cast fails if the
    // binding made for that layout is of another class.
    return (FragmentEraserBinding)bind(component, view, R.layout.fragment_eraser);
  }
}
