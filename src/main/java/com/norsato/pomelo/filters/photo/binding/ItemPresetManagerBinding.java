/*
 * Gives a preset manager item layout typed, final references to an icon image, three text views, a
 * PressImageView and a plain divider View. Instances come from inflate, which creates the views
 * from R.layout.item_preset_manager, or from bind on an existing view. The overloads without a
 * component all forward DataBindingUtil's default component to the deprecated ones.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.PressImageView;

public abstract class ItemPresetManagerBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final ImageView iconImage;
    @androidx.annotation.NonNull
    public final TextView tvDelete;
    @androidx.annotation.NonNull
    public final TextView tvName;
    @androidx.annotation.NonNull
    public final TextView tvRename;
    @androidx.annotation.NonNull
    public final PressImageView pressButton;
    /**
     * divider is typed as a plain View, so only View methods are available on it without a cast.
     */
    @androidx.annotation.NonNull
    public final View divider;

    /**
     * Three TextView parameters sit next to each other in the order tvDelete, tvName, tvRename. A
     * caller that swaps them still compiles but wires the wrong text view to each field.
     */
    protected ItemPresetManagerBinding(Object bindingComponent, View root, int localFieldCount, ImageView iconImage, TextView tvDelete, TextView tvName, TextView tvRename, PressImageView pressButton, View divider) {
        super(bindingComponent, root, localFieldCount);
        this.iconImage = iconImage;
        this.tvDelete = tvDelete;
        this.tvName = tvName;
        this.tvRename = tvRename;
        this.pressButton = pressButton;
        this.divider = divider;
    }

    @androidx.annotation.NonNull
    public static ItemPresetManagerBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    @Deprecated
    public static ItemPresetManagerBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_preset_manager, root, attachToRoot, component);
    }

    @androidx.annotation.NonNull
    public static ItemPresetManagerBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    @Deprecated
    public static ItemPresetManagerBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        // With a null root and attachToRoot false, the item is returned unattached. Its top view's
        // XML layout parameters are not resolved against a parent.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_preset_manager, null, false, component);
    }

    public static ItemPresetManagerBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemPresetManagerBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
        // The cast assumes the view was inflated from R.layout.item_preset_manager.
        return (ItemPresetManagerBinding) ViewDataBinding.bind(component, view, R.layout.item_preset_manager);
    }

}
