/*
 * Holds one share-screen layout's views as public final fields, each set once by the protected
 * constructor from a concrete subclass. The static inflate overloads create the views from
 * R.layout.activity_instagram_share through ViewDataBinding.inflateInternal. The bind overloads
 * wrap a view that is already inflated. The shorter inflate and bind forms supply
 * DataBindingUtil's default component and forward to their deprecated siblings, so every path ends
 * in a ViewDataBinding call with this layout id. Callers get instances only through these
 * factories, since the class is abstract and its constructor protected.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.utils.widget.clip.InstagramClipView;
import com.norsato.pomelo.filters.photo.utils.widget.round.RoundImageView;
import com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;

/**
 * The fields are final and typed to the concrete widgets, so callers can use widget-specific
 * methods without casting.
 */
public abstract class InstagramShareBinding extends ViewDataBinding {
  @androidx.annotation.NonNull
  public final RoundImageView split3Image;

  @androidx.annotation.NonNull
  public final RoundImageView split6Image;

  @androidx.annotation.NonNull
  public final RoundImageView split9Image;

  @androidx.annotation.NonNull
  public final InstagramClipView targetClipView;

  @androidx.annotation.NonNull
  public final ImageView normalTargetImage;

  @androidx.annotation.NonNull
  public final RatioRelativeLayout rlFormat;

  @androidx.annotation.NonNull
  public final RatioRelativeLayout rlQuality;

  @androidx.annotation.NonNull
  public final RecyclerView hashtagsList;

  @androidx.annotation.NonNull
  public final TextView closeText;

  @androidx.annotation.NonNull
  public final TextView hashtagsText;

  @androidx.annotation.NonNull
  public final TextView hashtagsDescriptionText;

  @androidx.annotation.NonNull
  public final RoundTextView normalText;

  @androidx.annotation.NonNull
  public final RoundTextView shareButton;

  @androidx.annotation.NonNull
  public final TextView splitText;

  @androidx.annotation.NonNull
  public final TextView splitDescriptionText;

  @androidx.annotation.NonNull
  public final TextView titleText;

  /**
   * Each view argument is stored unchanged in the field of the same name. _localFieldCount goes to
   * ViewDataBinding as the number of observable fields it should track.
   */
  protected InstagramShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundImageView split3Image, RoundImageView split6Image, RoundImageView split9Image,
      InstagramClipView targetClipView, ImageView normalTargetImage,
      RatioRelativeLayout rlFormat, RatioRelativeLayout rlQuality,
      RecyclerView hashtagsList, TextView closeText, TextView hashtagsText,
      TextView hashtagsDescriptionText, RoundTextView normalText, RoundTextView shareButton,
      TextView splitText, TextView splitDescriptionText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.split3Image = split3Image;
    this.split6Image = split6Image;
    this.split9Image = split9Image;
    this.targetClipView = targetClipView;
    this.normalTargetImage = normalTargetImage;
    this.rlFormat = rlFormat;
    this.rlQuality = rlQuality;
    this.hashtagsList = hashtagsList;
    this.closeText = closeText;
    this.hashtagsText = hashtagsText;
    this.hashtagsDescriptionText = hashtagsDescriptionText;
    this.normalText = normalText;
    this.shareButton = shareButton;
    this.splitText = splitText;
    this.splitDescriptionText = splitDescriptionText;
    this.titleText = titleText;
  }

  @androidx.annotation.NonNull
  public static InstagramShareBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    // Same as the two-argument form called with DataBindingUtil.getDefaultComponent().
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static InstagramShareBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object bindingComponent) {
    // With a null parent and attachToRoot false, the returned binding's root view has no parent,
    // so the caller must add getRoot() to a hierarchy itself.
    return ViewDataBinding.inflateInternal(inflater, com.norsato.pomelo.filters.photo.R.layout.activity_instagram_share, null, false, bindingComponent);
  }

  @androidx.annotation.NonNull
  public static InstagramShareBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root,
      boolean attachToRoot) {
    // root and attachToRoot keep their LayoutInflater meaning; only the binding component is
    // filled in.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static InstagramShareBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root,
      boolean attachToRoot,
      @androidx.annotation.Nullable Object bindingComponent) {
    // Passing the layout id tells ViewDataBinding which layout's binding to produce for the
    // inflated views.
    return ViewDataBinding.inflateInternal(inflater, com.norsato.pomelo.filters.photo.R.layout.activity_instagram_share, root, attachToRoot, bindingComponent);
  }

  public static InstagramShareBinding bind(@androidx.annotation.NonNull View view) {
    // Use this when the views were inflated some other way; the view passed should be the root of
    // an activity_instagram_share layout.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InstagramShareBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object bindingComponent) {
    // The cast narrows the ViewDataBinding returned for this layout id to the share binding type.
    return (InstagramShareBinding)bind(bindingComponent, view, com.norsato.pomelo.filters.photo.R.layout.activity_instagram_share);
  }
}
