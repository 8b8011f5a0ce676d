/*
 * Binds the item_more_album layout, exposing three CircleImageView fields and one RoundTextView.
 * Static factories either inflate the layout or attach the binding to an inflated root. Each
 * factory resolves to ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.item_more_album. The overloads that omit the component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.CircleImageView;
import com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView;

public abstract class ItemMoreAlbumBinding extends ViewDataBinding {

  /**
   * iv1, iv2 and iv3 share one type and are kept as separate final fields, so callers address each
   * by name rather than by index.
   */
  @NonNull
  public final CircleImageView iv1;

  @NonNull
  public final CircleImageView iv2;

  @NonNull
  public final CircleImageView iv3;

  @NonNull
  public final RoundTextView roundTextView;

  protected ItemMoreAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView iv1, CircleImageView iv2,
      CircleImageView iv3, RoundTextView roundTextView) {
    // Root view and observed-field count go to ViewDataBinding before the four views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.roundTextView = roundTextView;
  }

  @NonNull
  public static ItemMoreAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, because a null root and false reach inflateInternal.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMoreAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only provides layout params, and the caller or a list adds
    // the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMoreAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // Inflates R.layout.item_more_album with the given component, and null is allowed through.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_more_album, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ItemMoreAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Same with root null and attachToRoot false.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_more_album, null, false, bindingComponent);
  }

  public static ItemMoreAlbumBinding bind(@NonNull View view) {
    // The default component is fetched fresh each time.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMoreAlbumBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must be an item_more_album root for the cast to this class to hold.
    return (ItemMoreAlbumBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.item_more_album);
  }
}
