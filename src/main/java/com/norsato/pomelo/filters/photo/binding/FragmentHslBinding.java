/*
 * Gives typed access to the two RecyclerViews of the fragment_hsl layout and supplies static
 * inflate and bind factories for it. Calls without a component substitute
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads. Those hand
 * R.layout.fragment_hsl to ViewDataBinding.inflateInternal or ViewDataBinding.bind, so every path
 * creates or reuses a binding for that one layout.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.R;

public abstract class FragmentHslBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final RecyclerView colorRecycler;
    @androidx.annotation.NonNull
    public final RecyclerView valueRecycler;

    /**
     * colorRecycler and valueRecycler have the same type, so a subclass that passes them in
     * swapped order still compiles. Each field would then refer to the other list.
     */
    protected FragmentHslBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView colorRecycler
        , androidx.recyclerview.widget.RecyclerView valueRecycler
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.colorRecycler = colorRecycler;
        this.valueRecycler = valueRecycler;
    }
    @androidx.annotation.NonNull
    public static FragmentHslBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Inflates with a null parent and attachToRoot false, leaving the caller to attach the
        // returned root view.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    
    @androidx.annotation.NonNull
    public static FragmentHslBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // The view joins root only when root is non-null and attachToRoot is true. The binding is
        // returned in both cases.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @androidx.annotation.NonNull
    @Deprecated
    public static FragmentHslBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        return ViewDataBinding.<FragmentHslBinding>inflateInternal(inflater, R.layout.fragment_hsl, root, attachToRoot, component);
    }
    @androidx.annotation.NonNull
    @Deprecated
    public static FragmentHslBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        // Equivalent to the four-argument overload with root null and attachToRoot false.
        return ViewDataBinding.<FragmentHslBinding>inflateInternal(inflater, R.layout.fragment_hsl, null, false, component);
    }
    public static FragmentHslBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentHslBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
        // The cast assumes the binding returned for R.layout.fragment_hsl is a FragmentHslBinding.
        return (FragmentHslBinding) ViewDataBinding.bind(component, view, R.layout.fragment_hsl);
    }
}
