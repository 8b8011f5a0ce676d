/*
 * Gives typed access to the splash layout's image, view stub proxy and zoom layout through final
 * fields, so callers need no id lookups. Overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads, which hand
 * R.layout.activity_splash to ViewDataBinding. The view fields are set once by the constructor and
 * never reassigned.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.ZoomRelativeLayout;

public abstract class ActivitySplashBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final ImageView splashImage;
    @androidx.annotation.NonNull
    public final androidx.databinding.ViewStubProxy stubView;
    @androidx.annotation.NonNull
    public final ZoomRelativeLayout zoomLayout;

    protected ActivitySplashBinding(Object bindingComponent, View root, int localFieldCount, ImageView splashImage, androidx.databinding.ViewStubProxy stubView, ZoomRelativeLayout zoomLayout) {
        // The superclass is built before any field below is set, so nothing it does during
        // construction can see these views yet.
        super(bindingComponent, root, localFieldCount);
        this.splashImage = splashImage;
        this.stubView = stubView;
        this.zoomLayout = zoomLayout;
    }

    @androidx.annotation.NonNull
    public static ActivitySplashBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    @Deprecated
    public static ActivitySplashBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        // With attachToRoot true the new tree is added to root. With false, root only supplies
        // layout parameters for the top view, and a null root supplies none.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_splash, root, attachToRoot, component);
    }

    @androidx.annotation.NonNull
    public static ActivitySplashBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    @Deprecated
    public static ActivitySplashBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_splash, null, false, component);
    }

    public static ActivitySplashBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySplashBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
        // The cast expects the view to have been inflated from R.layout.activity_splash.
        return (ActivitySplashBinding) ViewDataBinding.bind(component, view, R.layout.activity_splash);
    }

}
