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

/**
 * Base binding for activity_publish. It holds the publish screen's views as final fields, which a
 * subclass constructor supplies.
 */
public abstract class PublishActivityBinding extends ViewDataBinding {
  @androidx.annotation.NonNull
  public final CardVideoView cardVideo;

  @androidx.annotation.NonNull
  public final EditText editText1;

  @androidx.annotation.NonNull
  public final EditText editText2;

  @androidx.annotation.NonNull
  public final EditText editText3;

  @androidx.annotation.NonNull
  public final EditText editText4;

  @androidx.annotation.NonNull
  public final EditText editText5;

  @androidx.annotation.NonNull
  public final FrameLayout frameLayout;

  @androidx.annotation.NonNull
  public final CircleImageView imageView1;

  @androidx.annotation.NonNull
  public final CircleImageView imageView2;

  @androidx.annotation.NonNull
  public final SmartRefreshLayout refreshLayout;

  @androidx.annotation.NonNull
  public final RatioRelativeLayout relativeLayout2;

  @androidx.annotation.NonNull
  public final RecyclerView recyclerView;

  @androidx.annotation.NonNull
  public final XNestedScrollView scrollView;

  @androidx.annotation.NonNull
  public final TextView textView1;

  @androidx.annotation.NonNull
  public final RoundTextView textView2;

  @androidx.annotation.NonNull
  public final RoundTextView textView3;

  @androidx.annotation.NonNull
  public final TextView textView4;

  @androidx.annotation.NonNull
  public final TextView textView5;

  @androidx.annotation.NonNull
  public final RoundTextView textView6;

  @androidx.annotation.NonNull
  public final ImageView view2;

  @androidx.annotation.NonNull
  public final ZoomRelativeLayout zoomLayout;

  /**
   * Subclasses pass the views by position, so reordering or adding a parameter must be mirrored in
   * the subclass's cast list. The local field count is forwarded unchanged to ViewDataBinding.
   */
  protected PublishActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardVideoView cardVideo, EditText editText1, EditText editText2, EditText editText3,
      EditText editText4, EditText editText5, FrameLayout frameLayout, CircleImageView imageView1,
      CircleImageView imageView2, SmartRefreshLayout refreshLayout, RatioRelativeLayout relativeLayout2,
      RecyclerView recyclerView, XNestedScrollView scrollView, TextView textView1,
      RoundTextView textView2, RoundTextView textView3, TextView textView4, TextView textView5,
      RoundTextView textView6, ImageView view2, ZoomRelativeLayout zoomLayout) {
    // Java requires the super call to come before the fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardVideo = cardVideo;
    this.editText1 = editText1;
    this.editText2 = editText2;
    this.editText3 = editText3;
    this.editText4 = editText4;
    this.editText5 = editText5;
    this.frameLayout = frameLayout;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.refreshLayout = refreshLayout;
    this.relativeLayout2 = relativeLayout2;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.view2 = view2;
    this.zoomLayout = zoomLayout;
  }

  @androidx.annotation.NonNull
  public static PublishActivityBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Uses the default DataBindingComponent and inflates with no parent, so the root view gets no
    // parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PublishActivityBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params, and the inflated view is added to it only when attachToRoot is
    // true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static PublishActivityBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // Always inflates activity_publish. The cast assumes that layout yields a
    // PublishActivityBinding.
    return ViewDataBinding.<PublishActivityBinding>inflateInternal(inflater, R.layout.activity_publish, root, attachToRoot, component);
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static PublishActivityBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Passes a null parent and false, which the two-argument inflate relies on.
    return ViewDataBinding.<PublishActivityBinding>inflateInternal(inflater, R.layout.activity_publish, null, false, component);
  }

  public static PublishActivityBinding bind(@androidx.annotation.NonNull View view) {
    // Binds an already inflated view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PublishActivityBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // The cast holds only if view is the root of an activity_publish layout.
    return (PublishActivityBinding)bind(component, view, R.layout.activity_publish);
  }
}
