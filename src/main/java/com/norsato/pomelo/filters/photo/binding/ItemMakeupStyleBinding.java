/*
 * Binds the four views of item_makeup_style: a CircleImageView, two RoundTextViews and a
 * ZoomRelativeLayout. A concrete subclass fixes each reference at construction. Instances come
 * from bind for an existing view tree or from inflate for a new one. Both paths end in
 * ViewDataBinding with R.layout.item_makeup_style, and they default the component through
 * DataBindingUtil.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.CircleImageView;
import com.norsato.pomelo.filters.photo.utils.widget.ZoomRelativeLayout;
import com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView;

public abstract class ItemMakeupStyleBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView circleImage;

  @NonNull
  public final RoundTextView tvName;

  /**
   * Same type as tvName, so the compiler cannot catch a subclass that passes the two labels the
   * wrong way round.
   */
  @NonNull
  public final RoundTextView tvProBadge;

  @NonNull
  public final ZoomRelativeLayout zoomLayout;

  /**
   * The parameter order must match the order of the fields assigned below.
   */
  protected ItemMakeupStyleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView circleImage, RoundTextView tvName, RoundTextView tvProBadge,
      ZoomRelativeLayout zoomLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.circleImage = circleImage;
    this.tvName = tvName;
    this.tvProBadge = tvProBadge;
    this.zoomLayout = zoomLayout;
  }

  /**
   * The view should be the root inflated from item_makeup_style, since the binding is chosen by
   * that layout id.
   */
  public static ItemMakeupStyleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMakeupStyleBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemMakeupStyleBinding) ViewDataBinding.bind(component, view, R.layout.item_makeup_style);
  }

  @NonNull
  public static ItemMakeupStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * For a list item, pass the list as root with attachToRoot false, because a RecyclerView rejects
   * a child that already has a parent.
   */
  @NonNull
  public static ItemMakeupStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMakeupStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (ItemMakeupStyleBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_makeup_style, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemMakeupStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the root's layout attributes give no LayoutParams until the root is added
    // to a parent.
    return (ItemMakeupStyleBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_makeup_style, null, false, component);
  }
}
