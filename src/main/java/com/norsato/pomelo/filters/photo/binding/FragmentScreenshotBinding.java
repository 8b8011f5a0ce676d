/*
 * Binds the fragment_screenshot layout to typed LinearLayout and AlbumRecyclerView fields and
 * offers static factories to inflate it or attach to an inflated root. Its fields match
 * FragmentAllPhotoBinding in name and type, but every factory here is keyed by
 * R.layout.fragment_screenshot. A root view must therefore be bound with the class whose layout it
 * came from. The component-less overloads fill in DataBindingUtil.getDefaultComponent().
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

public abstract class FragmentScreenshotBinding extends ViewDataBinding {

  /**
   * Set once by the constructor and never reassigned.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final AlbumRecyclerView albumRecyclerView;

  protected FragmentScreenshotBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout linearLayout, AlbumRecyclerView albumRecyclerView) {
    // ViewDataBinding receives the root and the observed-field count first, and then the two views
    // are kept.
    super(_bindingComponent, _root, _localFieldCount);
    this.linearLayout = linearLayout;
    this.albumRecyclerView = albumRecyclerView;
  }

  @NonNull
  public static FragmentScreenshotBinding inflate(@NonNull LayoutInflater inflater) {
    // Ends at inflateInternal with a null root and attachToRoot false, so nothing is attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentScreenshotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only shapes the layout params, which suits a container that
    // adds the view later.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentScreenshotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // Inflates R.layout.fragment_screenshot with the given component, and null is passed on
    // unchanged.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_screenshot, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static FragmentScreenshotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Same inflation with root null and attachToRoot false.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_screenshot, null, false, bindingComponent);
  }

  public static FragmentScreenshotBinding bind(@NonNull View view) {
    // Supplies the default component current at call time.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentScreenshotBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast depends on the view coming from fragment_screenshot.
    return (FragmentScreenshotBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_screenshot);
  }
}
