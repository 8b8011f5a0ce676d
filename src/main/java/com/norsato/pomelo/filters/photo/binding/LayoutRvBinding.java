/*
 * Exposes the single recyclerView of the layout_rv layout and static factories that wrap an
 * existing view or inflate the layout, all routed to ViewDataBinding's bind or inflateInternal
 * with this layout's id and the default binding component when none is given. The result of those
 * helpers is cast to this type.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LayoutRvBinding extends ViewDataBinding {
  @androidx.annotation.NonNull
  public final RecyclerView recyclerView;

  /**
   * Only stores recyclerView; the other three arguments go to ViewDataBinding unchanged.
   */
  protected LayoutRvBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public static LayoutRvBinding bind(@androidx.annotation.NonNull View view) {
    return bindWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutRvBinding bindWithComponent(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    return (LayoutRvBinding)bind(component, view, com.norsato.pomelo.filters.photo.R.layout.layout_rv);
  }

  /**
   * Inflates with no parent, so the root is returned detached and its XML layout parameters are
   * not resolved against any container.
   */
  @androidx.annotation.NonNull
  public static LayoutRvBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflateNoGroup(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static LayoutRvBinding inflateWithGroup(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup group, boolean attachToGroup) {
    return inflateWithComponent(inflater, group, attachToGroup, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static LayoutRvBinding inflateWithComponent(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup group, boolean attachToGroup,
      @androidx.annotation.Nullable Object component) {
    // With attachToGroup true the root is added to group as well as taking its layout parameters
    // from it.
    return (LayoutRvBinding)inflateInternal(inflater, com.norsato.pomelo.filters.photo.R.layout.layout_rv, group, attachToGroup, component);
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static LayoutRvBinding inflateNoGroup(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return (LayoutRvBinding)inflateInternal(inflater, com.norsato.pomelo.filters.photo.R.layout.layout_rv, null, false, component);
  }
}
