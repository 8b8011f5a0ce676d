/*
 * Holds typed references to the views of fragment_time_machine: a clear icon, a container, two
 * radio buttons with their group, a top bar, two lists and two empty-state labels. A concrete
 * subclass supplies each view through the constructor, and each field then keeps it. The bind and
 * inflate overloads both reach ViewDataBinding with R.layout.fragment_time_machine. Unless the
 * caller passes a component, they use DataBindingUtil's default one.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.PageRecyclerView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;

public abstract class FragmentTimeMachineBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClearAll;

  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final RadioButton rbRevert;

  @NonNull
  public final RadioButton rbTweak;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * rlTopBar is exposed as a public field here, as one of the views passed to the constructor.
   */
  @NonNull
  public final RatioRelativeLayout rlTopBar;

  /**
   * Declared as PageRecyclerView, so its own methods can be called directly; it is a separate view
   * from recyclerView below.
   */
  @NonNull
  public final PageRecyclerView pageList;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvEmptyContent;

  @NonNull
  public final TextView tvEmptyTitle;

  /**
   * The argument order must match the field order. rbRevert and rbTweak share a type and sit next
   * to each other, as do tvEmptyContent and tvEmptyTitle, so swapping either pair still compiles
   * but mixes up the views.
   */
  protected FragmentTimeMachineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClearAll, LinearLayout layoutContainer, RadioButton rbRevert,
      RadioButton rbTweak, RadioGroup radioGroup, RatioRelativeLayout rlTopBar,
      PageRecyclerView pageList, RecyclerView recyclerView, TextView tvEmptyContent,
      TextView tvEmptyTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClearAll = ivClearAll;
    this.layoutContainer = layoutContainer;
    this.rbRevert = rbRevert;
    this.rbTweak = rbTweak;
    this.radioGroup = radioGroup;
    this.rlTopBar = rlTopBar;
    this.pageList = pageList;
    this.recyclerView = recyclerView;
    this.tvEmptyContent = tvEmptyContent;
    this.tvEmptyTitle = tvEmptyTitle;
  }

  /**
   * The view should be the root inflated from fragment_time_machine, because the binding is looked
   * up by that layout id.
   */
  public static FragmentTimeMachineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTimeMachineBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentTimeMachineBinding) ViewDataBinding.bind(component, view, R.layout.fragment_time_machine);
  }

  /**
   * Routes through the component overload with a null parent and no attaching, so the returned
   * root is detached.
   */
  @NonNull
  public static FragmentTimeMachineBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * For a fragment, pass the container with attachToRoot false. The container supplies the
   * LayoutParams, and the fragment framework adds the view.
   */
  @NonNull
  public static FragmentTimeMachineBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTimeMachineBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (FragmentTimeMachineBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_time_machine, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentTimeMachineBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Both shorter overloads without a root reach this method, so they share its layout id and its
    // null-parent behaviour.
    return (FragmentTimeMachineBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_time_machine, null, false, component);
  }
}
