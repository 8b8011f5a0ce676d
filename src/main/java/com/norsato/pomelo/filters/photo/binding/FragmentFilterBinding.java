/*
 * Binds the fragment_filter layout to a type holding seven views, among them the filter list, a
 * tag list, a seek bar and a filter name label, inside a RatioRelativeLayout. A caller either
 * inflates the layout through inflate, optionally into a parent, or wraps an existing root view
 * through bind. Both paths end in ViewDataBinding, which builds the concrete binding and passes
 * the found views to the protected constructor. The fields are final, so later code reads the same
 * view objects for as long as the binding lives.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.CustomSeekbar;
import com.norsato.pomelo.filters.photo.utils.widget.PomeloTextView;
import com.norsato.pomelo.filters.photo.utils.widget.SpecFilterRecyclerView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;

public abstract class FragmentFilterBinding extends ViewDataBinding {

    // views
    @androidx.annotation.NonNull
    public final ImageView ivFilterGuide;
    @androidx.annotation.NonNull
    public final ImageView ivScrollOriginFilter;
    @androidx.annotation.NonNull
    public final RatioRelativeLayout contentLayout;
    @androidx.annotation.NonNull
    public final SpecFilterRecyclerView filterList;
    /**
     * A plain RecyclerView, unlike filterList, which uses the SpecFilterRecyclerView type.
     */
    @androidx.annotation.NonNull
    public final RecyclerView rvFilterTag;
    @androidx.annotation.NonNull
    public final CustomSeekbar seekBar;
    @androidx.annotation.NonNull
    public final PomeloTextView tvFilterName;

    protected FragmentFilterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivFilterGuide
        , ImageView ivScrollOriginFilter
        , RatioRelativeLayout contentLayout
        , SpecFilterRecyclerView filterList
        , RecyclerView rvFilterTag
        , CustomSeekbar seekBar
        , PomeloTextView tvFilterName
    ) {
        // The base class gets the layout root and local field count first; the seven views are
        // then stored as the constructor lists them.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivFilterGuide = ivFilterGuide;
        this.ivScrollOriginFilter = ivScrollOriginFilter;
        this.contentLayout = contentLayout;
        this.filterList = filterList;
        this.rvFilterTag = rvFilterTag;
        this.seekBar = seekBar;
        this.tvFilterName = tvFilterName;
    }

    @androidx.annotation.NonNull
    public static FragmentFilterBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Expands, through the overload at the bottom, to inflate with root null, attachToRoot
        // false and the default component, giving a detached view tree.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    public static FragmentFilterBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @androidx.annotation.NonNull
    public static FragmentFilterBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        // Returns the binding for R.layout.fragment_filter; the cast narrows the library's general
        // ViewDataBinding result to this type.
        return (FragmentFilterBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_filter, root, attachToRoot, component);
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static FragmentFilterBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        return (FragmentFilterBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_filter, null, false, component);
    }

    public static FragmentFilterBinding bind(@androidx.annotation.NonNull View view) {
        // Use this when the fragment_filter view tree already exists; it attaches to those views
        // instead of inflating new ones.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentFilterBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
        return (FragmentFilterBinding)ViewDataBinding.bind(component, view, R.layout.fragment_filter);
    }


}
