/*
 * Gives typed access to six views of the fragment_about_us layout and supplies static factories
 * that either wrap an already inflated view tree or inflate the layout anew. Both paths end in a
 * ViewDataBinding helper, bind or inflateInternal, called with this layout's resource id and with
 * the default binding component whenever the caller passes none. The helper's result is cast to
 * this abstract type, so the concrete instance comes from the data binding library's lookup for
 * that id.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.utils.widget.title.XTitleBar;

public abstract class FragmentAboutUsBinding extends ViewDataBinding {
  @androidx.annotation.NonNull
  public final LinearLayout llDeleteData;

  @androidx.annotation.NonNull
  public final LinearLayout llLicense;

  @androidx.annotation.NonNull
  public final LinearLayout llPolicy;

  @androidx.annotation.NonNull
  public final XTitleBar titleBar;

  @androidx.annotation.NonNull
  public final TextView versionText;

  @androidx.annotation.NonNull
  public final View divider;

  /**
   * Each view argument is stored in the field of the same name, so the order of arguments must
   * match the declared parameters; _bindingComponent, _root and _localFieldCount go to
   * ViewDataBinding unchanged.
   */
  protected FragmentAboutUsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llDeleteData,
      LinearLayout llLicense, LinearLayout llPolicy, XTitleBar titleBar,
      TextView versionText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llDeleteData = llDeleteData;
    this.llLicense = llLicense;
    this.llPolicy = llPolicy;
    this.titleBar = titleBar;
    this.versionText = versionText;
    this.divider = divider;
  }

  /**
   * Wraps a view that already contains this layout instead of inflating it, delegating to
   * bindWithComponent with the component set through DataBindingUtil, which is null when none has
   * been set.
   */
  public static FragmentAboutUsBinding bind(@androidx.annotation.NonNull View view) {
    return bindWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAboutUsBinding bindWithComponent(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    return (FragmentAboutUsBinding)bind(component, view, com.norsato.pomelo.filters.photo.R.layout.fragment_about_us);
  }

  /**
   * Passes no parent, so the root's layout parameters from the XML are not resolved against any
   * container and the returned root is detached until the caller adds it somewhere.
   */
  @androidx.annotation.NonNull
  public static FragmentAboutUsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflateNoGroup(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static FragmentAboutUsBinding inflateWithGroup(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup group,
      boolean attachToGroup) {
    return inflateWithComponent(inflater, group, attachToGroup, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static FragmentAboutUsBinding inflateWithComponent(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup group,
      boolean attachToGroup, @androidx.annotation.Nullable Object component) {
    return (FragmentAboutUsBinding)inflateInternal(inflater, com.norsato.pomelo.filters.photo.R.layout.fragment_about_us, group, attachToGroup, component);
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static FragmentAboutUsBinding inflateNoGroup(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
    // The no-parent, no-attach case that inflate relies on.
    return (FragmentAboutUsBinding)inflateInternal(inflater, com.norsato.pomelo.filters.photo.R.layout.fragment_about_us, null, false, component);
  }
}
