/*
 * Exposes the views of the activity_publish layout as final, non-null typed fields, so a screen
 * can reach its five EditText inputs, its cover and portrait images and its text controls without
 * per-view lookups. An instance comes from inflating the layout or from binding an already
 * inflated view. The short inflate and bind overloads add DataBindingUtil's default component and
 * pass on to the deprecated component overloads, which call ViewDataBinding's inflateInternal or
 * bind with this layout's id. The fields are set only in the constructor and never reassigned.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.CardVideoView;
import com.norsato.pomelo.filters.photo.utils.widget.CircleImageView;
import com.norsato.pomelo.filters.photo.utils.widget.XNestedScrollView;
import com.norsato.pomelo.filters.photo.utils.widget.ZoomRelativeLayout;
import com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class PublishActivityBinding extends ViewDataBinding {
  @androidx.annotation.NonNull
  public final CardVideoView cardVideo;

  @androidx.annotation.NonNull
  public final EditText etAccount;

  @androidx.annotation.NonNull
  public final EditText etPresetDescription;

  @androidx.annotation.NonNull
  public final EditText etPresetTitle;

  @androidx.annotation.NonNull
  public final EditText etSceneDescription;

  @androidx.annotation.NonNull
  public final EditText etUserName;

  @androidx.annotation.NonNull
  public final FrameLayout frameLayout;

  @androidx.annotation.NonNull
  public final CircleImageView ivCover;

  @androidx.annotation.NonNull
  public final CircleImageView ivPortait;

  @androidx.annotation.NonNull
  public final SmartRefreshLayout refreshLayout;

  @androidx.annotation.NonNull
  public final RatioRelativeLayout rlTitle;

  @androidx.annotation.NonNull
  public final RecyclerView recyclerView;

  @androidx.annotation.NonNull
  public final XNestedScrollView scrollView;

  @androidx.annotation.NonNull
  public final TextView tvAccountPlatform;

  @androidx.annotation.NonNull
  public final RoundTextView tvChooseCover;

  @androidx.annotation.NonNull
  public final RoundTextView tvChoosePortait;

  @androidx.annotation.NonNull
  public final TextView tvDes;

  @androidx.annotation.NonNull
  public final TextView tvRemovePortait;

  @androidx.annotation.NonNull
  public final RoundTextView tvSubmit;

  /**
   * Declared as ImageView despite the text-view prefix, so only image methods apply to it.
   */
  @androidx.annotation.NonNull
  public final ImageView tvTitle;

  @androidx.annotation.NonNull
  public final ZoomRelativeLayout zoomLayout;

  /**
   * Parameters are positional and several share a type: five EditText, two CircleImageView, three
   * RoundTextView and three TextView. Swapping two of the same type would still compile but would
   * store the wrong view in a field, so the order here must match the assignments below.
   */
  protected PublishActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardVideoView cardVideo, EditText etAccount, EditText etPresetDescription, EditText etPresetTitle,
      EditText etSceneDescription, EditText etUserName, FrameLayout frameLayout, CircleImageView ivCover,
      CircleImageView ivPortait, SmartRefreshLayout refreshLayout, RatioRelativeLayout rlTitle,
      RecyclerView recyclerView, XNestedScrollView scrollView, TextView tvAccountPlatform,
      RoundTextView tvChooseCover, RoundTextView tvChoosePortait, TextView tvDes, TextView tvRemovePortait,
      RoundTextView tvSubmit, ImageView tvTitle, ZoomRelativeLayout zoomLayout) {
    // The superclass receives the binding component, root view and local field count before any
    // view field is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardVideo = cardVideo;
    this.etAccount = etAccount;
    this.etPresetDescription = etPresetDescription;
    this.etPresetTitle = etPresetTitle;
    this.etSceneDescription = etSceneDescription;
    this.etUserName = etUserName;
    this.frameLayout = frameLayout;
    this.ivCover = ivCover;
    this.ivPortait = ivPortait;
    this.refreshLayout = refreshLayout;
    this.rlTitle = rlTitle;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.tvAccountPlatform = tvAccountPlatform;
    this.tvChooseCover = tvChooseCover;
    this.tvChoosePortait = tvChoosePortait;
    this.tvDes = tvDes;
    this.tvRemovePortait = tvRemovePortait;
    this.tvSubmit = tvSubmit;
    this.tvTitle = tvTitle;
    this.zoomLayout = zoomLayout;
  }

  @androidx.annotation.NonNull
  public static PublishActivityBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Goes through the component overload, which inflates with a null parent and attachToRoot
    // false, so the root's layout params are not resolved against any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PublishActivityBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root and returned as part of this
    // binding; with false, root only supplies layout params and the caller must add the view
    // itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static PublishActivityBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // Marked deprecated; it takes an explicit component in place of the default that the overload
    // above fills in.
    return ViewDataBinding.<PublishActivityBinding>inflateInternal(inflater, R.layout.activity_publish, root, attachToRoot, component);
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static PublishActivityBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Same as the four-argument form with root null and attachToRoot false.
    return ViewDataBinding.<PublishActivityBinding>inflateInternal(inflater, R.layout.activity_publish, null, false, component);
  }

  public static PublishActivityBinding bind(@androidx.annotation.NonNull View view) {
    // Binds to a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PublishActivityBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // The superclass call is typed as ViewDataBinding, so the result is cast back to this class
    // using the activity_publish layout id.
    return (PublishActivityBinding)bind(component, view, R.layout.activity_publish);
  }
}
