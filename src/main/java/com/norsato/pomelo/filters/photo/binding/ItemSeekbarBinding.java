/*
 * Exposes the seek bar and three text views of the item_seekbar layout as final fields, created by
 * binding an existing view or by inflating the layout. All factories route to ViewDataBinding.bind
 * or inflateInternal with R.layout.item_seekbar and cast back to this class. Factories without a
 * component argument insert DataBindingUtil.getDefaultComponent() first.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.CustomSeekbar;
import com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView;

public abstract class ItemSeekbarBinding extends ViewDataBinding {

    /**
     * Each view field is final and non-null and assigned only in the constructor, so its reference
     * stays fixed for the lifetime of the binding.
     */
    @androidx.annotation.NonNull
    public final CustomSeekbar seekBar;

    @androidx.annotation.NonNull
    public final TextView tvName;

    @androidx.annotation.NonNull
    public final RoundTextView roundTextView;

    @androidx.annotation.NonNull
    public final TextView tvProgress;

    /**
     * tvName and tvProgress share a type and are separated by roundTextView. Keep the parameter
     * order exactly as declared, or the wrong view lands in each field with no compile error.
     */
    protected ItemSeekbarBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomSeekbar seekBar, TextView tvName, RoundTextView roundTextView, TextView tvProgress) {
        // Superclass setup with the component, root and field count comes first; the four
        // assignments follow in parameter order.
        super(_bindingComponent, _root, _localFieldCount);
        this.seekBar = seekBar;
        this.tvName = tvName;
        this.roundTextView = roundTextView;
        this.tvProgress = tvProgress;
    }

    public static ItemSeekbarBinding bind(@androidx.annotation.NonNull View view) {
        // Takes the default component from DataBindingUtil and forwards it, so it returns whatever
        // bindWithComponent would for that component.
        return bindWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSeekbarBinding bindWithComponent(@androidx.annotation.NonNull View view,
                                                       @androidx.annotation.Nullable Object component) {
        // Narrowing cast: the binding found for this view and the item_seekbar id comes back as
        // the base type.
        return (ItemSeekbarBinding) ViewDataBinding.bind(component, view, R.layout.item_seekbar);
    }

    @androidx.annotation.NonNull
    public static ItemSeekbarBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Inflates with no parent, through the null root and false attachToRoot of
        // inflateWithComponent, which leaves the caller to add the view.
        return inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    public static ItemSeekbarBinding inflateWithGroup(@androidx.annotation.NonNull LayoutInflater inflater,
                                                      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards root and attachToRoot unchanged: true attaches the tree to root, while false
        // uses root only for layout parameters.
        return inflateWithGroupAndComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static ItemSeekbarBinding inflateWithGroupAndComponent(@androidx.annotation.NonNull LayoutInflater inflater,
                                                                  @androidx.annotation.Nullable ViewGroup root,
                                                                  boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        return (ItemSeekbarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_seekbar, root, attachToRoot, component);
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static ItemSeekbarBinding inflateWithComponent(@androidx.annotation.NonNull LayoutInflater inflater,
                                                          @androidx.annotation.Nullable Object component) {
        return (ItemSeekbarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_seekbar, null, false, component);
    }
}
