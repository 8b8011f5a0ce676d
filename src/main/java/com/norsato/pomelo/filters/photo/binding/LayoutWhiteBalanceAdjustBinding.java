/*
 * Gives typed access to the four views of the layout_white_balance_adjust layout: an ImageView
 * icon, a CustomSeekbar and two TextViews, tvName and tvProgress. Instances come from the static
 * inflate overloads, which end in inflateInternal with this layout id, or from bind on an already
 * inflated view. Overloads without a component use DataBindingUtil's default. A subclass passes
 * the views to the protected constructor, where tvName precedes tvProgress.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.CustomSeekbar;

public abstract class LayoutWhiteBalanceAdjustBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  /**
   * This class holds no listener linking seekBar to tvProgress, so any display of the seek value
   * is updated outside it.
   */
  @NonNull
  public final CustomSeekbar seekBar;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvName;

  /**
   * tvName comes before tvProgress here, the reverse of field order. Both are TextViews, so a
   * swap would compile unnoticed.
   */
  protected LayoutWhiteBalanceAdjustBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView icon, CustomSeekbar seekBar, TextView tvName,
      TextView tvProgress) {
    // The base class receives the component, the root and the observed field count. The four views
    // are stored only in the fields here.
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.seekBar = seekBar;
    this.tvName = tvName;
    this.tvProgress = tvProgress;
  }

  @NonNull
  public static LayoutWhiteBalanceAdjustBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutWhiteBalanceAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root with attachToRoot false sizes the view with the parent's layout params but
    // leaves it unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutWhiteBalanceAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_white_balance_adjust, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutWhiteBalanceAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_white_balance_adjust, null, false, component);
  }

  public static LayoutWhiteBalanceAdjustBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutWhiteBalanceAdjustBinding bind(@NonNull View view, @Nullable Object component) {
    // Maps the view for layout_white_balance_adjust and narrows the result to this type.
    return (LayoutWhiteBalanceAdjustBinding)bind(component, view, R.layout.layout_white_balance_adjust);
  }
}
