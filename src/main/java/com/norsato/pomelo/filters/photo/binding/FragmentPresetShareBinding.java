/*
 * Holds the five views of the fragment_preset_share layout and builds itself either from an
 * inflated tree or by inflating the layout. bind and inflate supply DataBindingUtil's default
 * component and delegate to overloads that call ViewDataBinding.bind or inflateInternal with
 * R.layout.fragment_preset_share, then cast to this class. Its fields are declared after the
 * constructor, which Java allows and which changes nothing at run time.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.CirclePageIndicator;
import com.norsato.pomelo.filters.photo.utils.widget.XSegmentButtonGroup;
import com.norsato.pomelo.filters.photo.utils.widget.title.XTitleBar;

public abstract class FragmentPresetShareBinding extends ViewDataBinding{
protected FragmentPresetShareBinding(Object _bindingComponent, View _root, int _localFieldCount
      ,FrameLayout frameLayout,CirclePageIndicator pageIndicator,RecyclerView recyclerView,XSegmentButtonGroup segmentButtonGroup,XTitleBar titleBar) {
    // The superclass receives the component, root and local field count first. Each final field
    // must then be assigned exactly once before the constructor returns, which the five lines
    // below do.
    super(_bindingComponent, _root, _localFieldCount);
this.frameLayout = frameLayout;
this.pageIndicator = pageIndicator;
this.recyclerView = recyclerView;
this.segmentButtonGroup = segmentButtonGroup;
this.titleBar = titleBar;
}
@androidx.annotation.NonNull public final FrameLayout frameLayout;
@androidx.annotation.NonNull public final CirclePageIndicator pageIndicator;
@androidx.annotation.NonNull public final RecyclerView recyclerView;
@androidx.annotation.NonNull public final XSegmentButtonGroup segmentButtonGroup;
@androidx.annotation.NonNull public final XTitleBar titleBar;

  public static FragmentPresetShareBinding bind(@androidx.annotation.NonNull View view) {
    return bindWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPresetShareBinding bindWithComponent(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
    // The cast assumes the view was inflated from fragment_preset_share, since bind resolves the
    // binding using that layout id.
    return (FragmentPresetShareBinding)ViewDataBinding.bind(component, view, R.layout.fragment_preset_share);
  }

  @androidx.annotation.NonNull
  public static FragmentPresetShareBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static FragmentPresetShareBinding inflateWithGroup(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root,
      boolean attachToRoot) {
    // root and attachToRoot reach inflation unchanged, so passing false keeps the tree detached
    // even when a root is given.
    return inflateWithGroupAndComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static FragmentPresetShareBinding inflateWithGroupAndComponent(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root,
      boolean attachToRoot, @androidx.annotation.Nullable Object component) {
    return (FragmentPresetShareBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_preset_share, root, attachToRoot, component);
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static FragmentPresetShareBinding inflateWithComponent(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
    // Parentless inflation: a null root and false mean the returned tree has no parent until the
    // caller adds it.
    return (FragmentPresetShareBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_preset_share, null, false, component);
  }


}
