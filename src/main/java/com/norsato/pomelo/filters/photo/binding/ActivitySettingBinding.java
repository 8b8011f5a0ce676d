package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.CardVideoView;
import com.norsato.pomelo.filters.photo.utils.widget.ZoomRelativeLayout;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;

/**
 * Typed view holder for R.layout.activity_setting. A concrete subclass passes in every view, and
 * each field is set once in the constructor.
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final CardVideoView videoView;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final ImageView ivBottom;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final RatioRelativeLayout layoutFirst;

  @NonNull
  public final RatioRelativeLayout layoutSecond;

  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final RatioRelativeLayout layoutThird;

  @NonNull
  public final RatioRelativeLayout layoutFourth;

  @NonNull
  public final RatioRelativeLayout layoutFifth;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  /**
   * The proxy exists from construction. The stubbed layout inside it is present only after the
   * stub has been inflated.
   */
  @NonNull
  public final ViewStubProxy stub;

  @NonNull
  public final ZoomRelativeLayout zoomLayout;

  /**
   * Arguments are stored exactly as passed. _localFieldCount goes to ViewDataBinding as the number
   * of local fields it tracks.
   */
  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardContainer, CardVideoView videoView, ImageView ivLeft, ImageView ivRight,
      ImageView ivTop, ImageView ivBottom, ImageView ivClose, ImageView ivAdd, ImageView ivDelete,
      RatioRelativeLayout layoutFirst, RatioRelativeLayout layoutSecond,
      LinearLayout layoutContainer, RatioRelativeLayout layoutThird,
      RatioRelativeLayout layoutFourth, RatioRelativeLayout layoutFifth, TextView textView1,
      TextView textView2, TextView textView3, TextView textView4, TextView textView5,
      TextView textView6, TextView textView7, ViewStubProxy stub, ZoomRelativeLayout zoomLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardContainer = cardContainer;
    this.videoView = videoView;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.ivTop = ivTop;
    this.ivBottom = ivBottom;
    this.ivClose = ivClose;
    this.ivAdd = ivAdd;
    this.ivDelete = ivDelete;
    this.layoutFirst = layoutFirst;
    this.layoutSecond = layoutSecond;
    this.layoutContainer = layoutContainer;
    this.layoutThird = layoutThird;
    this.layoutFourth = layoutFourth;
    this.layoutFifth = layoutFifth;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.stub = stub;
    this.zoomLayout = zoomLayout;
  }

  public static ActivitySettingBinding bind(@NonNull View view) {
    // Equivalent to calling the two-argument bind with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from R.layout.activity_setting.
    return (ActivitySettingBinding) ViewDataBinding.bind(component, view, R.layout.activity_setting);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is not attached and gets no layout params from a
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot follow LayoutInflater rules. Only when attachToRoot is true and root
    // is non-null is the new view added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Every non-deprecated inflate overload ends here or in the two-argument form below, using the
    // default component.
    return (ActivitySettingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting, root,
        attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attach.
    return (ActivitySettingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting, null,
        false, component);
  }
}
