/*
 * Wraps the edited-photo fragment layout, exposing a LinearLayout and an AlbumRecyclerView as
 * final fields. Callers get an instance either through inflate, which creates the views from
 * R.layout.fragment_edited_photo, or through bind, which attaches to a view that already exists.
 * The overloads without a component parameter pass DataBindingUtil's default component on to the
 * deprecated ones.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.ui.album.AlbumRecyclerView;

public abstract class FragmentEditedPhotoBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final LinearLayout llEmpty;
    @androidx.annotation.NonNull
    public final AlbumRecyclerView albumList;

    /**
     * The views arrive in the order llEmpty then albumList. Because their types differ, a call
     * that swaps them fails to compile instead of binding the wrong view.
     */
    protected FragmentEditedPhotoBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout llEmpty, AlbumRecyclerView albumList) {
        super(bindingComponent, root, localFieldCount);
        this.llEmpty = llEmpty;
        this.albumList = albumList;
    }

    @androidx.annotation.NonNull
    public static FragmentEditedPhotoBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    @Deprecated
    public static FragmentEditedPhotoBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        // root may be null even when attachToRoot is true. In that case nothing is attached, and
        // the top view gets no parent layout parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_edited_photo, root, attachToRoot, component);
    }

    @androidx.annotation.NonNull
    public static FragmentEditedPhotoBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    @Deprecated
    public static FragmentEditedPhotoBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_edited_photo, null, false, component);
    }

    public static FragmentEditedPhotoBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentEditedPhotoBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
        // Returns the binding for a view inflated from R.layout.fragment_edited_photo, and the
        // cast relies on the view coming from that layout.
        return (FragmentEditedPhotoBinding) ViewDataBinding.bind(component, view, R.layout.fragment_edited_photo);
    }

}
