/*
 * Binds the layout_radio_group layout and exposes a RadioGroup and six RadioButtons as final
 * fields, so callers can read or change the checked option without looking up views. Creation goes
 * through the static bind or inflate entry points. Each passes R.layout.layout_radio_group to
 * ViewDataBinding and casts the returned binding to this class. The entry points without a
 * component argument substitute DataBindingUtil.getDefaultComponent() and forward to their
 * WithComponent counterparts.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;

/**
 * Binding for the {@code layout_radio_group} layout.
 */
public abstract class RadioGroupLayoutBinding extends ViewDataBinding {
  /**
   * Each of the seven view fields is annotated non-null and is final, so it is assigned exactly
   * once, by the constructor.
   */
  @androidx.annotation.NonNull
  public final RadioButton firstRadio;

  @androidx.annotation.NonNull
  public final RadioButton secondRadio;

  @androidx.annotation.NonNull
  public final RadioButton thirdRadio;

  @androidx.annotation.NonNull
  public final RadioButton fourthRadio;

  @androidx.annotation.NonNull
  public final RadioButton fifthRadio;

  @androidx.annotation.NonNull
  public final RadioButton sixthRadio;

  @androidx.annotation.NonNull
  public final RadioGroup radioGroup;

  /**
   * Argument order matters: the buttons arrive first through sixth, followed by the group.
   * Swapping two arguments of the same type would compile but bind the wrong views.
   */
  protected RadioGroupLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton firstRadio, RadioButton secondRadio, RadioButton thirdRadio,
      RadioButton fourthRadio, RadioButton fifthRadio, RadioButton sixthRadio,
      RadioGroup radioGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstRadio = firstRadio;
    this.secondRadio = secondRadio;
    this.thirdRadio = thirdRadio;
    this.fourthRadio = fourthRadio;
    this.fifthRadio = fifthRadio;
    this.sixthRadio = sixthRadio;
    this.radioGroup = radioGroup;
  }

  /**
   * The view must come from layout_radio_group. Otherwise the downcast in bindWithComponent throws
   * ClassCastException.
   */
  public static RadioGroupLayoutBinding bind(@androidx.annotation.NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RadioGroupLayoutBinding bindWithComponent(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    return (RadioGroupLayoutBinding)bind(component, view, R.layout.layout_radio_group);
  }

  @androidx.annotation.NonNull
  public static RadioGroupLayoutBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static RadioGroupLayoutBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // Root, when non-null, provides layout params for the inflated view. If attachToRoot is true,
    // the view is also added to root as a child.
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static RadioGroupLayoutBinding inflateWithComponent(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root,
      boolean attachToRoot, @androidx.annotation.Nullable Object component) {
    return (RadioGroupLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_radio_group, root, attachToRoot, component);
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static RadioGroupLayoutBinding inflateWithComponent(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
    // Inflates with no parent, so layout params declared on the root view are not applied until
    // the view is added to a container.
    return (RadioGroupLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_radio_group, null, false, component);
  }
}
