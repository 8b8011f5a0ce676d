/*
 * Provides typed views for the fragment_more_photo layout: a coordinator with a collapsing app
 * bar, an album list, a bucket list, an empty-state layout and a mask view. A binding comes either
 * from wrapping an existing view with bind or from building the tree with an inflate overload. The
 * short overloads substitute DataBindingUtil.getDefaultComponent() and then call ViewDataBinding
 * with R.layout.fragment_more_photo.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.ui.album.AlbumRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class FragmentMorePhotoBinding extends ViewDataBinding {
  @NonNull
  public final AlbumRecyclerView albumList;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * This field is typed only as View, so callers get just the base View API here, unlike the list
   * fields, which carry their specific widget types.
   */
  @NonNull
  public final View vMoreAlbumMask;

  @NonNull
  public final LinearLayout emptyLayout;

  /**
   * This is a plain RecyclerView, while albumList uses the AlbumRecyclerView subclass. Code that
   * moves behavior between the two lists must respect that type difference.
   */
  @NonNull
  public final RecyclerView rvBucket;

  /**
   * Parameters run appBar, coordinator, toolbar, empty layout, album list, photo list, vMoreAlbumMask.
   * Field declarations are alphabetical instead, so pair them by name.
   */
  protected FragmentMorePhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, CoordinatorLayout coordinator,
      CollapsingToolbarLayout collapsingToolbar, LinearLayout emptyLayout,
      AlbumRecyclerView albumList, RecyclerView rvBucket, View vMoreAlbumMask) {
    // The parent is constructed first with the root and local field count; after that, each final
    // field is assigned exactly once.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.coordinator = coordinator;
    this.collapsingToolbar = collapsingToolbar;
    this.emptyLayout = emptyLayout;
    this.albumList = albumList;
    this.rvBucket = rvBucket;
    this.vMoreAlbumMask = vMoreAlbumMask;
  }

  public static FragmentMorePhotoBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMorePhotoBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (FragmentMorePhotoBinding)ViewDataBinding.bind(component, view, R.layout.fragment_more_photo);
  }

  @NonNull
  public static FragmentMorePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateDetached(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMorePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This passes the caller's parent and attach flag through unchanged, adding only the default
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMorePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentMorePhotoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_more_photo, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentMorePhotoBinding inflateDetached(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentMorePhotoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_more_photo, null, false, component);
  }
}
