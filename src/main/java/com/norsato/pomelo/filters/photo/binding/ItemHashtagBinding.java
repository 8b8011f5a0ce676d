/*
 * Holds typed references to the views of the item_hashtag layout and supplies static ways to get
 * an instance, either by inflating that layout or by binding a view already inflated from it.
 * Every inflate overload that lacks a component argument fills in
 * DataBindingUtil.getDefaultComponent() and passes the call on to one that takes it. As a result
 * only ViewDataBinding.inflateInternal and ViewDataBinding.bind receive the layout resource and
 * have their result cast.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;

public abstract class ItemHashtagBinding extends ViewDataBinding {
  @NonNull
  public final EditText etGroupName;

  @NonNull
  public final EditText etSubTags;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final View divider;

  protected ItemHashtagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etGroupName, EditText etSubTags, TextView tvDelete, View divider) {
    // Java requires the base constructor to run first; after it, each view field is set once and,
    // being final, keeps that view for the life of the binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.etGroupName = etGroupName;
    this.etSubTags = etSubTags;
    this.tvDelete = tvDelete;
    this.divider = divider;
  }

  @NonNull
  public static ItemHashtagBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, which passes a null parent and false for attaching,
    // so the returned root has no parent yet.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemHashtagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHashtagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (ItemHashtagBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_hashtag, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemHashtagBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (ItemHashtagBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_hashtag, null, false, component);
  }

  public static ItemHashtagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHashtagBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemHashtagBinding)ViewDataBinding.bind(component, view, R.layout.item_hashtag);
  }
}
