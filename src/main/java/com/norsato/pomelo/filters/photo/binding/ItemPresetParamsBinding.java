/*
 * Typed view holder for the preset parameter item layout, holding a ratio layout and two text
 * views (alpha and name) assigned once in the constructor. The static factories bind an existing
 * root or inflate item_preset_params. The versions without a component argument supply
 * DataBindingUtil's default component and delegate to the deprecated ones.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;

public abstract class ItemPresetParamsBinding extends androidx.databinding.ViewDataBinding
{
    @NonNull
    public final RatioRelativeLayout ratioLayout;
    @NonNull
    public final TextView tvAlpha;
    @NonNull
    public final TextView tvName;

    /**
     * Arguments are taken in the order ratio layout, alpha text, name text; a subclass must pass
     * the mapped views in exactly that order.
     */
    protected ItemPresetParamsBinding(Object component, View root, int fieldCount, RatioRelativeLayout ratioLayout, TextView tvAlpha, TextView tvName)
    {
        super(component, root, fieldCount);
        this.ratioLayout = ratioLayout;
        this.tvAlpha = tvAlpha;
        this.tvName = tvName;
    }

    public static ItemPresetParamsBinding bindView(@NonNull View root)
    {
        return bindViewWith(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemPresetParamsBinding bindViewWith(@NonNull View root, @Nullable Object component)
    {
        // The cast holds only if the binding that ViewDataBinding.bind creates for
        // item_preset_params is a subtype of this class.
        return (ItemPresetParamsBinding)ViewDataBinding.bind(component, root, R.layout.item_preset_params);
    }

    @NonNull
    @Deprecated
    public static ItemPresetParamsBinding inflateViewInGroupWith(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component)
    {
        // A null parent with attachToParent false gives a detached root that the caller must
        // attach itself.
        return (ItemPresetParamsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_preset_params, parent, attachToParent, component);
    }

    @NonNull
    public static ItemPresetParamsBinding inflateViewInGroup(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
    {
        return inflateViewInGroupWith(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPresetParamsBinding inflateViewWith(@NonNull LayoutInflater inflater, @Nullable Object component)
    {
        // Always inflates with no parent and no attachment, so layout parameters from a parent are
        // not applied.
        return (ItemPresetParamsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_preset_params, null, false, component);
    }

    @NonNull
    public static ItemPresetParamsBinding inflateView(@NonNull LayoutInflater inflater)
    {
        return inflateViewWith(inflater, DataBindingUtil.getDefaultComponent());
    }
}
