/*
 * Holds typed references to the title, content text, two buttons and root LinearLayout of the
 * dialog_custom layout, and creates them by inflating that layout or by binding a view already
 * inflated from it. The short inflate and bind forms supply DataBindingUtil's default component
 * and delegate to the forms that take a component. Those hand off to ViewDataBinding, whose result
 * fills the final fields through the protected constructor.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;

public abstract class DialogCustomBinding extends ViewDataBinding {

    // views
    @androidx.annotation.NonNull
    public final LinearLayout rootLayout;
    @androidx.annotation.NonNull
    public final Button leftButton;
    @androidx.annotation.NonNull
    public final Button rightButton;
    @androidx.annotation.NonNull
    public final TextView tvNormalDialogContent;
    @androidx.annotation.NonNull
    public final TextView tvNormalDialogTitle;

    /**
     * Runs only from a subclass. The base class must receive the root and local field count before
     * the view fields are assigned. Each field is final, so it points at one view for the
     * binding's whole life.
     */
    protected DialogCustomBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout rootLayout
        , Button leftButton
        , Button rightButton
        , TextView tvNormalDialogContent
        , TextView tvNormalDialogTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.tvNormalDialogContent = tvNormalDialogContent;
        this.tvNormalDialogTitle = tvNormalDialogTitle;
    }

    @androidx.annotation.NonNull
    public static DialogCustomBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Goes through the component overload below, so the result has no parent: root is null and
        // attachToRoot is false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    public static DialogCustomBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @androidx.annotation.NonNull
    public static DialogCustomBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        // The cast holds because inflateInternal returns the binding the data binding library maps
        // to R.layout.dialog_custom.
        return (DialogCustomBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_custom, root, attachToRoot, component);
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static DialogCustomBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        return (DialogCustomBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_custom, null, false, component);
    }

    public static DialogCustomBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogCustomBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
        // view should be the root of a dialog_custom layout; the result exposes its children
        // through the fields above.
        return (DialogCustomBinding)ViewDataBinding.bind(component, view, R.layout.dialog_custom);
    }


}
