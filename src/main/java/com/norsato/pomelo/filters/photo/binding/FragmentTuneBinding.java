/*
 * Holds the tune fragment layout's RecyclerView and CustomSeekbar in final fields, so both are
 * reachable from one object. Creation takes two routes: inflate builds the views from
 * R.layout.fragment_tune, and bind wraps views that already exist. Both routes finish inside
 * ViewDataBinding, using either a given component or DataBindingUtil's default.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.CustomSeekbar;

public abstract class FragmentTuneBinding extends ViewDataBinding {

    /**
     * tuneList and tuneSeekBar are set once in the constructor and never reassigned, so any holder
     * of the binding keeps both views reachable.
     */
    @androidx.annotation.NonNull
    public final RecyclerView tuneList;
    @androidx.annotation.NonNull
    public final CustomSeekbar tuneSeekBar;

    protected FragmentTuneBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView tuneList, CustomSeekbar tuneSeekBar) {
        super(bindingComponent, root, localFieldCount);
        this.tuneList = tuneList;
        this.tuneSeekBar = tuneSeekBar;
    }

    @androidx.annotation.NonNull
    public static FragmentTuneBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    @Deprecated
    public static FragmentTuneBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_tune, root, attachToRoot, component);
    }

    @androidx.annotation.NonNull
    public static FragmentTuneBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Forwards to the two-argument overload rather than the three-argument one, so the result
        // has no parent and is not attached to anything.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    @Deprecated
    public static FragmentTuneBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_tune, null, false, component);
    }

    public static FragmentTuneBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentTuneBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
        // Uses the same layout id as the inflate overloads, and the cast assumes the view came
        // from R.layout.fragment_tune.
        return (FragmentTuneBinding) ViewDataBinding.bind(component, view, R.layout.fragment_tune);
    }

}
