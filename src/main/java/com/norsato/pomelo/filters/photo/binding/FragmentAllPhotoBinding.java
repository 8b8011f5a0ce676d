/*
 * Binds the fragment_all_photo layout, exposing its LinearLayout and AlbumRecyclerView, and
 * supplies static inflate and bind factories. Every factory leads to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.fragment_all_photo. The
 * factories without a component argument supply DataBindingUtil.getDefaultComponent() themselves.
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

public abstract class FragmentAllPhotoBinding extends ViewDataBinding {

  /**
   * Both view fields are final references filled once by the constructor.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final AlbumRecyclerView albumRecyclerView;

  protected FragmentAllPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout linearLayout, AlbumRecyclerView albumRecyclerView) {
    // The root view and the observed-field count go to ViewDataBinding before the two child views
    // are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.linearLayout = linearLayout;
    this.albumRecyclerView = albumRecyclerView;
  }

  @NonNull
  public static FragmentAllPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached, because this path passes a null root and false down to inflateInternal.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAllPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // In a fragment's onCreateView the container is normally passed with attachToRoot false, since
    // the fragment manager adds the returned view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAllPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // Explicit-component inflation. A null bindingComponent is accepted and passed on.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_all_photo, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static FragmentAllPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Root is fixed to null and attachToRoot to false here.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_all_photo, null, false, bindingComponent);
  }

  public static FragmentAllPhotoBinding bind(@NonNull View view) {
    // Reads the current default component, then binds the given root.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAllPhotoBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must be the root of a fragment_all_photo hierarchy for the cast to this type to
    // hold.
    return (FragmentAllPhotoBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_all_photo);
  }
}
