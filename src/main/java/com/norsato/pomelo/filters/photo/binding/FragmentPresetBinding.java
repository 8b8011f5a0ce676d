/*
 * Holds typed references to the thirteen views of the fragment_preset layout, among them three
 * RecyclerViews, three TextViews and two RatioRelativeLayout views, and offers static factories to
 * wrap or inflate that layout. Wrapping goes through bindWithComponent to ViewDataBinding.bind,
 * while inflating goes through inflateWithComponent or inflateNoGroup to inflateInternal, each
 * with this layout's id and the default binding component unless one is given. The result of
 * either helper is cast to this type.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.ratiorelativelayout.RatioRelativeLayout;

public abstract class FragmentPresetBinding extends ViewDataBinding {
  @androidx.annotation.NonNull
  public final FrameLayout flPresetDetail;

  @androidx.annotation.NonNull
  public final FrameLayout flShareContainer;

  @androidx.annotation.NonNull
  public final ImageView ivPullBar;

  @androidx.annotation.NonNull
  public final LinearLayout contentLayout;

  @androidx.annotation.NonNull
  public final RatioRelativeLayout rlBottom;

  @androidx.annotation.NonNull
  public final RatioRelativeLayout rlPresetHead;

  @androidx.annotation.NonNull
  public final RecyclerView rvPreset;

  @androidx.annotation.NonNull
  public final RecyclerView rvPresetEffects;

  @androidx.annotation.NonNull
  public final RecyclerView rvPresetType;

  @androidx.annotation.NonNull
  public final TextView tvPresetBrief;

  @androidx.annotation.NonNull
  public final TextView tvPresetName;

  @androidx.annotation.NonNull
  public final TextView tvShare;

  @androidx.annotation.NonNull
  public final View divider;

  /**
   * Several parameters share a type, such as the three consecutive RecyclerView ones, so a caller
   * that swaps rvPreset and rvPresetType still compiles but the fields then point at the wrong
   * lists; argument order must match the assignments below.
   */
  protected FragmentPresetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flPresetDetail, FrameLayout flShareContainer,
      ImageView ivPullBar, LinearLayout contentLayout,
      RatioRelativeLayout rlBottom, RatioRelativeLayout rlPresetHead,
      RecyclerView rvPreset, RecyclerView rvPresetEffects,
      RecyclerView rvPresetType, TextView tvPresetBrief,
      TextView tvPresetName, TextView tvShare, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flPresetDetail = flPresetDetail;
    this.flShareContainer = flShareContainer;
    this.ivPullBar = ivPullBar;
    this.contentLayout = contentLayout;
    this.rlBottom = rlBottom;
    this.rlPresetHead = rlPresetHead;
    this.rvPreset = rvPreset;
    this.rvPresetEffects = rvPresetEffects;
    this.rvPresetType = rvPresetType;
    this.tvPresetBrief = tvPresetBrief;
    this.tvPresetName = tvPresetName;
    this.tvShare = tvShare;
    this.divider = divider;
  }

  /**
   * Takes a root view already inflated from fragment_preset; the cast in bindWithComponent assumes
   * the library maps that layout id to this binding type, and if another binding type came back
   * the cast would throw ClassCastException.
   */
  public static FragmentPresetBinding bind(@androidx.annotation.NonNull View view) {
    return bindWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPresetBinding bindWithComponent(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    return (FragmentPresetBinding)bind(component, view, com.norsato.pomelo.filters.photo.R.layout.fragment_preset);
  }

  @androidx.annotation.NonNull
  public static FragmentPresetBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflateNoGroup(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * When group is non-null it supplies the root's layout parameters; attachToGroup true also adds
   * the root to group, while false leaves adding it to the caller.
   */
  @androidx.annotation.NonNull
  public static FragmentPresetBinding inflateWithGroup(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup group,
      boolean attachToGroup) {
    return inflateWithComponent(inflater, group, attachToGroup, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static FragmentPresetBinding inflateWithComponent(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup group,
      boolean attachToGroup, @androidx.annotation.Nullable Object component) {
    return (FragmentPresetBinding)inflateInternal(inflater, com.norsato.pomelo.filters.photo.R.layout.fragment_preset, group, attachToGroup, component);
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static FragmentPresetBinding inflateNoGroup(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
    // A null parent with no attach is the detached case that inflate relies on.
    return (FragmentPresetBinding)inflateInternal(inflater, com.norsato.pomelo.filters.photo.R.layout.fragment_preset, null, false, component);
  }
}
