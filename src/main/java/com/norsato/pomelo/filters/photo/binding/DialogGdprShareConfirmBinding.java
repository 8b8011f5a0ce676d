/*
 * Gives typed access to the four text views of the dialog_gdpr_share_confirm layout, plus static
 * factories that bind or inflate that layout. The non-deprecated factories fill in
 * DataBindingUtil's default component and forward to the deprecated overloads. Those overloads
 * call ViewDataBinding.bind or ViewDataBinding.inflateInternal with this layout id and cast the
 * result to this type. Views are fixed once, when the binding is constructed.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DialogGdprShareConfirmBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final TextView tvConfirm;

    @androidx.annotation.NonNull
    public final TextView tvPrivacy;

    @androidx.annotation.NonNull
    public final TextView tvService;

    @androidx.annotation.NonNull
    public final TextView tvTip;

  
    /**
     * All four views are TextViews, so the compiler cannot catch a subclass that passes them out
     * of order. Keep the order tvConfirm, tvPrivacy, tvService, tvTip.
     */
    protected DialogGdprShareConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvConfirm
        , TextView tvPrivacy
        , TextView tvService
        , TextView tvTip
    ) {
        // The parent is set up with the component, root and local field count before any TextView
        // field is written.
        super(_bindingComponent, _root, _localFieldCount);

        this.tvConfirm = tvConfirm;
        this.tvPrivacy = tvPrivacy;
        this.tvService = tvService;
        this.tvTip = tvTip;
    }

    /**
     * Does not inflate anything. The root must already hold views from dialog_gdpr_share_confirm,
     * and the default component is supplied here.
     */
    public static DialogGdprShareConfirmBinding bindView(@androidx.annotation.NonNull View root) {
        return bindView(root, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogGdprShareConfirmBinding bindView(@androidx.annotation.NonNull View root, @androidx.annotation.Nullable Object bindingComponent) {
        // The cast throws ClassCastException if the object returned for this layout id is not a
        // subclass of this type.
        return (DialogGdprShareConfirmBinding)ViewDataBinding.bind(bindingComponent, root, com.norsato.pomelo.filters.photo.R.layout.dialog_gdpr_share_confirm);
    }

    @androidx.annotation.NonNull
    public static DialogGdprShareConfirmBinding inflateView(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Inflation ends up in the two-argument overload, with no parent and no attach. The caller
        // must place the returned root, for example as the dialog's content.
        return inflateView(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    public static DialogGdprShareConfirmBinding inflateView(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup view, boolean attachToRoot) {
        // Forwards the parent and attach flag unchanged. With attachToRoot true, LayoutInflater
        // adds the new views to view.
        return inflateView(inflater, view, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static DialogGdprShareConfirmBinding inflateView(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup view, boolean attachToRoot, @androidx.annotation.Nullable Object bindingComponent) {
        return (DialogGdprShareConfirmBinding)ViewDataBinding.inflateInternal(inflater, com.norsato.pomelo.filters.photo.R.layout.dialog_gdpr_share_confirm, view, attachToRoot, bindingComponent);
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static DialogGdprShareConfirmBinding inflateView(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object bindingComponent) {
        // A null parent and attach false give a detached root that does not take layout parameters
        // from any container.
        return (DialogGdprShareConfirmBinding)ViewDataBinding.inflateInternal(inflater, com.norsato.pomelo.filters.photo.R.layout.dialog_gdpr_share_confirm, null, false, bindingComponent);
    }

}
