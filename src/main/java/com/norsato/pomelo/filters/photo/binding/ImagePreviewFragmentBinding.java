/*
 * Lets a fragment obtain typed references into fragment_image_preview, either by inflating it
 * through one of the inflate overloads or by attaching to an already inflated root through bind.
 * The shorter overloads look up DataBindingUtil's default binding component and delegate to the
 * deprecated overloads, which pass the layout id to ViewDataBinding and cast its result.
 * Afterwards callers read rootContainer, pageList and vBg directly, and nothing here configures
 * them.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.PageRecyclerView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;

/**
 * Holds the root container, the page list and the background of fragment_image_preview. All are final
 * and set once.
 */
public abstract class ImagePreviewFragmentBinding extends ViewDataBinding {

  @androidx.annotation.NonNull
  public final RatioRelativeLayout rootContainer;
  @androidx.annotation.NonNull
  public final PageRecyclerView pageList;
  @androidx.annotation.NonNull
  public final View vBg;

  /**
   * A subclass must pass the views in this order: container, page list, background. The casts it
   * makes must match the layout's view types.
   */
  protected ImagePreviewFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, RatioRelativeLayout rootContainer, PageRecyclerView pageList, View vBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootContainer = rootContainer;
    this.pageList = pageList;
    this.vBg = vBg;
  }
  @androidx.annotation.NonNull
  public static ImagePreviewFragmentBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false) with the default component: the root comes back
    // detached from any parent.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  
  @Deprecated
 @androidx.annotation.NonNull
  public static ImagePreviewFragmentBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object bindingComponent) {
    return (ImagePreviewFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_image_preview, null, false, bindingComponent);
  }

  @androidx.annotation.NonNull
  public static ImagePreviewFragmentBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot,
      androidx.databinding.DataBindingUtil.getDefaultComponent()
    );
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static ImagePreviewFragmentBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object bindingComponent) {
    // A non-null root with attachToRoot false lends its layout parameters to the new view without
    // adding it, which suits a fragment's onCreateView, where the fragment manager attaches the
    // returned view itself.
    return (ImagePreviewFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_image_preview, root, attachToRoot, bindingComponent);
  }

  public static ImagePreviewFragmentBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view,
      androidx.databinding.DataBindingUtil.getDefaultComponent()
    );
  }

  @Deprecated
  public static ImagePreviewFragmentBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object bindingComponent) {
    // No views are inflated here. It wraps a view that already exists, such as the one a fragment
    // receives in onViewCreated.
    return (ImagePreviewFragmentBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_image_preview);
  }
}
