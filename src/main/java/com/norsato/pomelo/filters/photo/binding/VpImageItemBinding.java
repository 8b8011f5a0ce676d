/*
 * Exposes the gesture image view and its surrounding relative layout from the image item layout as
 * typed fields. The static factories all end in the superclass's inflateInternal or bind with the
 * image item layout id. The non-deprecated ones first fill in the data binding's default
 * component. Callers can thus create the holder for a freshly inflated view or attach it to one
 * already inflated.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.GestureImageView;

public abstract class VpImageItemBinding extends ViewDataBinding {
  @NonNull
  public final GestureImageView imageGesture;

  @NonNull
  public final RelativeLayout layoutRoot;

  /**
   * Both views are stored in final fields at construction, so later code can reach the gesture
   * view without searching the tree.
   */
  protected VpImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GestureImageView imageGesture, RelativeLayout layoutRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageGesture = imageGesture;
    this.layoutRoot = layoutRoot;
  }

  @NonNull
  public static VpImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VpImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VpImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_vp_image, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static VpImageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false yields a detached root view that the caller must place
    // in a container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_vp_image, null, false, component);
  }

  public static VpImageItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VpImageItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (VpImageItemBinding)bind(component, view, R.layout.item_vp_image);
  }
}
