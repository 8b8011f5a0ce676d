/*
 * Wraps the item_hashtag_group layout in a data-binding object that exposes its single
 * RoundTextView as a final field. Callers either inflate the layout through an inflate overload or
 * attach to a view that is already inflated through bind. Both routes pass
 * R.layout.item_hashtag_group to ViewDataBinding and cast the result to this type. The overloads
 * without a component argument fetch DataBindingUtil.getDefaultComponent() and forward to the
 * matching WithComponent method.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView;

/**
 * Binding for the {@code item_hashtag_group} layout.
 */
public abstract class HashtagGroupBinding extends ViewDataBinding {
  @androidx.annotation.NonNull
  public final RoundTextView hashtagText;

  /**
   * The subclass supplies the view found in the layout. The field is final and set only here, so
   * the binding keeps the same view reference for its whole lifetime.
   */
  protected HashtagGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundTextView hashtagText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hashtagText = hashtagText;
  }

  public static HashtagGroupBinding bind(@androidx.annotation.NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HashtagGroupBinding bindWithComponent(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // The cast throws ClassCastException if the view belongs to a layout whose binding is not a
    // HashtagGroupBinding.
    return (HashtagGroupBinding)bind(component, view, R.layout.item_hashtag_group);
  }

  @androidx.annotation.NonNull
  public static HashtagGroupBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static HashtagGroupBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static HashtagGroupBinding inflateWithComponent(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return (HashtagGroupBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_hashtag_group, root, attachToRoot, component);
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static HashtagGroupBinding inflateWithComponent(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // A null parent with attachToRoot false means the root view gets no layout params from a
    // parent and is returned detached. The caller must add it to a container.
    return (HashtagGroupBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_hashtag_group, null, false, component);
  }
}
