/*
 * Gives typed access to the single SelectWheelView in the dialog_select layout. It also provides
 * static inflate and bind factories, each of which ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.dialog_select. Overloads without a component substitute
 * DataBindingUtil.getDefaultComponent() before delegating, so the deprecated overloads hold the
 * real logic.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.decoration.SelectWheelView;

public abstract class DialogSelectBinding extends ViewDataBinding {

    /**
     * Final and assigned once in the constructor, so it always refers to the wheel view the
     * binding was built with.
     */
    @androidx.annotation.NonNull
    public final SelectWheelView selectWheelView;

    /**
     * The single view parameter follows the base-class arguments; the subclass passes the wheel
     * view it located in the layout.
     */
    protected DialogSelectBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.norsato.pomelo.filters.photo.utils.decoration.SelectWheelView selectWheelView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.selectWheelView = selectWheelView;
    }
    @androidx.annotation.NonNull
    public static DialogSelectBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Produces a detached view: the two-argument overload passes a null parent and
        // attachToRoot false.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    
    @androidx.annotation.NonNull
    public static DialogSelectBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // Adds the view to root only when root is non-null and attachToRoot is true.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @androidx.annotation.NonNull
    @Deprecated
    public static DialogSelectBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        return ViewDataBinding.<DialogSelectBinding>inflateInternal(inflater, R.layout.dialog_select, root, attachToRoot, component);
    }
    @androidx.annotation.NonNull
    @Deprecated
    public static DialogSelectBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        return ViewDataBinding.<DialogSelectBinding>inflateInternal(inflater, R.layout.dialog_select, null, false, component);
    }
    public static DialogSelectBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogSelectBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
        // The cast relies on the object returned for R.layout.dialog_select being a
        // DialogSelectBinding.
        return (DialogSelectBinding) ViewDataBinding.bind(component, view, R.layout.dialog_select);
    }
}
