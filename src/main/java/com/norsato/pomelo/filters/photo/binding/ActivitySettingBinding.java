/*
 * Gives callers direct, typed access to the views of the activity_setting layout, so no view has
 * to be looked up by id. A concrete subclass passes every view into the protected constructor, and
 * each field then keeps that one reference. Callers get an instance only through the static bind
 * and inflate overloads. All of them end in ViewDataBinding with R.layout.activity_setting, and
 * they supply the default component from DataBindingUtil when the caller gives none.
 */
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

public abstract class ActivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final CardVideoView videoView;

  @NonNull
  public final ImageView ivAbout;

  @NonNull
  public final ImageView ivContact;

  @NonNull
  public final ImageView ivInstagram;

  @NonNull
  public final ImageView ivPomelo;

  @NonNull
  public final ImageView ivRate;

  @NonNull
  public final ImageView ivRestorePurchase;

  @NonNull
  public final ImageView ivSubscribeFormat;

  @NonNull
  public final RatioRelativeLayout rlAbout;

  @NonNull
  public final RatioRelativeLayout rlContact;

  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final RatioRelativeLayout rlInstagram;

  @NonNull
  public final RatioRelativeLayout rlRate;

  @NonNull
  public final RatioRelativeLayout rlRestorePurchase;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvPomeloPro;

  @NonNull
  public final TextView tvRateDesc;

  @NonNull
  public final TextView tvRestroreDesc;

  @NonNull
  public final TextView tvTest;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVersion;

  /**
   * Unlike the other fields, this one wraps a ViewStub, and the stubbed content does not exist
   * until the stub inflates. Check stub.isInflated() before using getRoot() or getBinding().
   * Before inflation only getViewStub() refers to a real view.
   */
  @NonNull
  public final ViewStubProxy stub;

  @NonNull
  public final ZoomRelativeLayout zoomLayout;

  /**
   * The view parameters must arrive in the same order as the fields are assigned below. Several
   * neighbours share a type, such as seven ImageViews in a row, so a subclass that swaps two of
   * them still compiles but binds the wrong views. _localFieldCount goes to ViewDataBinding, which
   * sizes its tracking of observed variables from it.
   */
  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardContainer, CardVideoView videoView, ImageView ivAbout, ImageView ivContact,
      ImageView ivInstagram, ImageView ivPomelo, ImageView ivRate, ImageView ivRestorePurchase, ImageView ivSubscribeFormat,
      RatioRelativeLayout rlAbout, RatioRelativeLayout rlContact,
      LinearLayout layoutContainer, RatioRelativeLayout rlInstagram,
      RatioRelativeLayout rlRate, RatioRelativeLayout rlRestorePurchase, TextView tvDesc,
      TextView tvPomeloPro, TextView tvRateDesc, TextView tvRestroreDesc, TextView tvTest,
      TextView tvTitle, TextView tvVersion, ViewStubProxy stub, ZoomRelativeLayout zoomLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardContainer = cardContainer;
    this.videoView = videoView;
    this.ivAbout = ivAbout;
    this.ivContact = ivContact;
    this.ivInstagram = ivInstagram;
    this.ivPomelo = ivPomelo;
    this.ivRate = ivRate;
    this.ivRestorePurchase = ivRestorePurchase;
    this.ivSubscribeFormat = ivSubscribeFormat;
    this.rlAbout = rlAbout;
    this.rlContact = rlContact;
    this.layoutContainer = layoutContainer;
    this.rlInstagram = rlInstagram;
    this.rlRate = rlRate;
    this.rlRestorePurchase = rlRestorePurchase;
    this.tvDesc = tvDesc;
    this.tvPomeloPro = tvPomeloPro;
    this.tvRateDesc = tvRateDesc;
    this.tvRestroreDesc = tvRestroreDesc;
    this.tvTest = tvTest;
    this.tvTitle = tvTitle;
    this.tvVersion = tvVersion;
    this.stub = stub;
    this.zoomLayout = zoomLayout;
  }

  /**
   * Use this for a view tree that already exists; the view should be the root inflated from
   * activity_setting, because the binding is resolved by that layout id.
   */
  public static ActivitySettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on ViewDataBinding returning the binding registered for
    // R.layout.activity_setting, which is a subclass of this type.
    return (ActivitySettingBinding) ViewDataBinding.bind(component, view, R.layout.activity_setting);
  }

  /**
   * Goes through the component overload with a null parent and attachToRoot false. The returned
   * root is therefore detached, and the caller must attach it, for example with
   * setContentView(binding.getRoot()).
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Pass the future parent as root so the layout root's LayoutParams are built for that parent.
   * With attachToRoot true the root is also added to the parent at once; with false the parent
   * only shapes the LayoutParams.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Every inflate path ends here or in the overload below, so both inflate the same layout and
    // differ only in parent and attach arguments.
    return (ActivitySettingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting, root,
        attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload with a null parent and no attaching, so the root's layout
    // attributes are not turned into LayoutParams until it is added somewhere.
    return (ActivitySettingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting, null,
        false, component);
  }
}
