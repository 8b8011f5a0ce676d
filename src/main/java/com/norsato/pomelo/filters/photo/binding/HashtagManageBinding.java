/*
 * Holds typed references to the views of the hashtag-management activity layout and supplies
 * factories that build such a holder, either by inflating that layout or by attaching to a view
 * already inflated from it. Every non-deprecated factory fills in the data binding's default
 * component and funnels into a deprecated overload. That overload hands the layout id to the
 * superclass, so both creation paths stay tied to the same layout.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.R;

public abstract class HashtagManageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvBack;

  /**
   * Views arrive already located in the inflated tree and go into final fields, so a binding keeps
   * pointing at the same widgets for its whole lifetime.
   */
  protected HashtagManageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAdd, RecyclerView rvList, TextView tvBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAdd = ivAdd;
    this.rvList = rvList;
    this.tvBack = tvBack;
  }

  @NonNull
  public static HashtagManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HashtagManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HashtagManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_hashtag_manage, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static HashtagManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_hashtag_manage, null, false, component);
  }

  public static HashtagManageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HashtagManageBinding bind(@NonNull View view, @Nullable Object component) {
    return (HashtagManageBinding)bind(component, view, R.layout.activity_hashtag_manage);
  }
}
