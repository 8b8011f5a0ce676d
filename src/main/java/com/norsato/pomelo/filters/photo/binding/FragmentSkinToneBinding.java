/*
 * Binds the fragment_skin_tone layout, which holds two nested bindings beside a RecyclerView list:
 * header, typed as LayoutSubBarBinding, and content, typed as LayoutUnlockBarBinding. Callers
 * reach the inner views through the fields of header and content rather than through fields here.
 * Creation goes through the static inflate overloads, which end in inflateInternal with this
 * layout id, or through bind on an existing view. The overloads without a component use
 * DataBindingUtil's default.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.R;

public abstract class FragmentSkinToneBinding extends ViewDataBinding {
  @NonNull
  public final LayoutSubBarBinding header;

  /**
   * This is the abstract type that LayoutUnlockBarBindingImpl in this package extends, so its
   * views are reached as content's own fields.
   */
  @NonNull
  public final LayoutUnlockBarBinding content;

  @NonNull
  public final RecyclerView list;

  protected FragmentSkinToneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutSubBarBinding header, LayoutUnlockBarBinding content, RecyclerView list) {
    // The two nested bindings and the list are stored as given. This constructor does not check or
    // re-root them.
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.content = content;
    this.list = list;
  }

  @NonNull
  public static FragmentSkinToneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSkinToneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false and root is non-null, the root only supplies layout params and
    // the view is not added.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSkinToneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_skin_tone, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentSkinToneBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_skin_tone, null, false, component);
  }

  public static FragmentSkinToneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSkinToneBinding bind(@NonNull View view, @Nullable Object component) {
    // Maps the view for fragment_skin_tone and narrows the result to this type.
    return (FragmentSkinToneBinding)bind(component, view, R.layout.fragment_skin_tone);
  }
}
