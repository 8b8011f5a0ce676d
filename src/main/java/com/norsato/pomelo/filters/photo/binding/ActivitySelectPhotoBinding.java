/*
 * Gives typed handles to the three views of the activity_select_photo layout: a LinearLayout, an
 * AlbumRecyclerView and an XTitleBar. A caller gets an instance in one of two ways: by inflating
 * the layout through inflate, or by wrapping an already inflated view through bind. The shorter
 * overloads pass DataBindingUtil's default component to the longer ones, so every path ends in
 * inflateInternal or the base bind with the same layout id. A concrete subclass finds the views
 * and hands them to the protected constructor.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.ui.album.AlbumRecyclerView;
import com.norsato.pomelo.filters.photo.utils.widget.title.XTitleBar;

public abstract class ActivitySelectPhotoBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final AlbumRecyclerView albumList;

  @NonNull
  public final XTitleBar titleBar;

  /**
   * The base class keeps the component, the root view and the count of observed fields. Each view
   * argument goes into the final field of the same name, and here the parameter order matches the
   * field order.
   */
  protected ActivitySelectPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout linearLayout, AlbumRecyclerView albumList, XTitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linearLayout = linearLayout;
    this.albumList = albumList;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivitySelectPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the new root comes back detached and its root layout params are
    // not resolved against any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySelectPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySelectPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_select_photo, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivitySelectPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_select_photo, null, false, component);
  }

  public static ActivitySelectPhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySelectPhotoBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing this class's layout id makes the base bind map the view for activity_select_photo,
    // and the cast narrows that result to this type.
    return (ActivitySelectPhotoBinding)bind(component, view, R.layout.activity_select_photo);
  }
}
