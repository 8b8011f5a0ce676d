/*
 * Gives typed access to the loading view and two text views of the dialog_progress_horizontal
 * layout, built by inflating that layout or by wrapping a view already inflated from it. Calls
 * flow from the short inflate and bind forms, which supply DataBindingUtil.getDefaultComponent(),
 * to the forms taking a component. From there they go into ViewDataBinding, whose result is cast
 * to this type.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.LoadingView;

public abstract class DialogProgressHorizontalBinding extends ViewDataBinding {

    // views
    @androidx.annotation.NonNull
    public final LoadingView loadingView;
    @androidx.annotation.NonNull
    public final TextView percentText;
    @androidx.annotation.NonNull
    public final TextView labelText;

    /**
     * Stores the views as final fields after the base class is set up. Nothing here reads or
     * changes them, so text and progress updates are left to the caller.
     */
    protected DialogProgressHorizontalBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LoadingView loadingView
        , TextView percentText
        , TextView labelText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingView = loadingView;
        this.percentText = percentText;
        this.labelText = labelText;
    }

    @androidx.annotation.NonNull
    public static DialogProgressHorizontalBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    public static DialogProgressHorizontalBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // When root is non-null it supplies layout parameters; the view is added to it only if
        // attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @androidx.annotation.NonNull
    public static DialogProgressHorizontalBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        return (DialogProgressHorizontalBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_progress_horizontal, root, attachToRoot, component);
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static DialogProgressHorizontalBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        // Same as the four-argument form with root null and attachToRoot false, so the caller must
        // add the returned root view to a parent itself.
        return (DialogProgressHorizontalBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_progress_horizontal, null, false, component);
    }

    public static DialogProgressHorizontalBinding bind(@androidx.annotation.NonNull View view) {
        // The default component may be null when none was set, and the component overloads accept
        // a null component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogProgressHorizontalBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
        return (DialogProgressHorizontalBinding)ViewDataBinding.bind(component, view, R.layout.dialog_progress_horizontal);
    }


}
