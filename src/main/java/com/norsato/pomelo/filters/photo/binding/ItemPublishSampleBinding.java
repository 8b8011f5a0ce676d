/*
 * Gives typed access to the item_publish_sample layout: a round frame container, a circular avatar
 * image, a rounded action button and a caption text view, each held in a final field. Static
 * inflate methods build the layout, and bind methods wrap a view already built from it. The
 * shorter overloads add DataBindingUtil.getDefaultComponent() and delegate, so the layout id
 * appears in only three calls.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.CircleImageView;
import com.norsato.pomelo.filters.photo.utils.widget.round.RoundFrameLayout;
import com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView;

public abstract class ItemPublishSampleBinding extends ViewDataBinding {
  @NonNull
  public final RoundFrameLayout container;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final RoundTextView actionButton;

  @NonNull
  public final TextView captionText;

  protected ItemPublishSampleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundFrameLayout container, CircleImageView avatarImage, RoundTextView actionButton,
      TextView captionText) {
    // The four view references arrive already resolved from the subclass, so this class only
    // stores them and never looks views up itself.
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.avatarImage = avatarImage;
    this.actionButton = actionButton;
    this.captionText = captionText;
  }

  @NonNull
  public static ItemPublishSampleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPublishSampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPublishSampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Here the parent and the attach choice come straight from the caller; the three-argument
    // overload above reaches this method with the default component.
    return (ItemPublishSampleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_publish_sample, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemPublishSampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The fixed null parent and false mean the returned root is detached, which suits callers that
    // add it to a parent later.
    return (ItemPublishSampleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_publish_sample, null, false, component);
  }

  public static ItemPublishSampleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPublishSampleBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemPublishSampleBinding)ViewDataBinding.bind(component, view, R.layout.item_publish_sample);
  }
}
