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
  public final FrameLayout frameTop;

  @androidx.annotation.NonNull
  public final FrameLayout frameBottom;

  @androidx.annotation.NonNull
  public final ImageView coverImage;

  @androidx.annotation.NonNull
  public final LinearLayout contentLayout;

  @androidx.annotation.NonNull
  public final RatioRelativeLayout ratioLayoutFirst;

  @androidx.annotation.NonNull
  public final RatioRelativeLayout ratioLayoutSecond;

  @androidx.annotation.NonNull
  public final RecyclerView recyclerFirst;

  @androidx.annotation.NonNull
  public final RecyclerView recyclerSecond;

  @androidx.annotation.NonNull
  public final RecyclerView recyclerThird;

  @androidx.annotation.NonNull
  public final TextView textFirst;

  @androidx.annotation.NonNull
  public final TextView textSecond;

  @androidx.annotation.NonNull
  public final TextView textThird;

  @androidx.annotation.NonNull
  public final View divider;

  protected FragmentPresetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout frameTop, FrameLayout frameBottom,
      ImageView coverImage, LinearLayout contentLayout,
      RatioRelativeLayout ratioLayoutFirst, RatioRelativeLayout ratioLayoutSecond,
      RecyclerView recyclerFirst, RecyclerView recyclerSecond,
      RecyclerView recyclerThird, TextView textFirst,
      TextView textSecond, TextView textThird, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameTop = frameTop;
    this.frameBottom = frameBottom;
    this.coverImage = coverImage;
    this.contentLayout = contentLayout;
    this.ratioLayoutFirst = ratioLayoutFirst;
    this.ratioLayoutSecond = ratioLayoutSecond;
    this.recyclerFirst = recyclerFirst;
    this.recyclerSecond = recyclerSecond;
    this.recyclerThird = recyclerThird;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.divider = divider;
  }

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
    return (FragmentPresetBinding)inflateInternal(inflater, com.norsato.pomelo.filters.photo.R.layout.fragment_preset, null, false, component);
  }
}
