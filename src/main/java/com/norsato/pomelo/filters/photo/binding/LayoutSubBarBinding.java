/*
 * Gives typed access to the two image views of the layout_sub_bar layout and provides static
 * factories that bind an existing view or inflate a new one. Factories without a component pass
 * DataBindingUtil.getDefaultComponent() on. The component variants call ViewDataBinding.bind or
 * inflateInternal with R.layout.layout_sub_bar and cast the result to this class.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;

public abstract class LayoutSubBarBinding extends ViewDataBinding {

    /**
     * Both fields are final and non-null, set once by the constructor.
     */
    @androidx.annotation.NonNull
    public final ImageView ivForward;

    @androidx.annotation.NonNull
    public final ImageView ivPro;

    /**
     * ivForward and ivPro are both ImageView, so swapping the two arguments still compiles but
     * puts each view in the other field.
     */
    protected LayoutSubBarBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivForward, ImageView ivPro) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivForward = ivForward;
        this.ivPro = ivPro;
    }

    public static LayoutSubBarBinding bind(@androidx.annotation.NonNull View view) {
        return bindWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutSubBarBinding bindWithComponent(@androidx.annotation.NonNull View view,
                                                        @androidx.annotation.Nullable Object component) {
        // The cast relies on the view having been produced from layout_sub_bar, the id passed to
        // bind.
        return (LayoutSubBarBinding) ViewDataBinding.bind(component, view, R.layout.layout_sub_bar);
    }

    @androidx.annotation.NonNull
    public static LayoutSubBarBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Ends with root null and attachToRoot false, so the returned tree starts without a
        // parent.
        return inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    public static LayoutSubBarBinding inflateWithGroup(@androidx.annotation.NonNull LayoutInflater inflater,
                                                       @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithGroupAndComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static LayoutSubBarBinding inflateWithGroupAndComponent(@androidx.annotation.NonNull LayoutInflater inflater,
                                                                   @androidx.annotation.Nullable ViewGroup root,
                                                                   boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        // root and attachToRoot reach inflation unchanged; a non-null root with false only
        // supplies layout parameters.
        return (LayoutSubBarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_sub_bar, root, attachToRoot, component);
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static LayoutSubBarBinding inflateWithComponent(@androidx.annotation.NonNull LayoutInflater inflater,
                                                           @androidx.annotation.Nullable Object component) {
        return (LayoutSubBarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_sub_bar, null, false, component);
    }
}
