/*
 * Typed view holder for the tune selection item layout. The constructor assigns five views once:
 * an image, a container layout, a title text and two rounded text views for progress and an
 * indicator. Static factories bind an existing root or inflate item_tune_select. The overloads
 * without a component argument pass the default data binding component and delegate to the
 * deprecated overloads that do the work.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView;

public abstract class ItemTuneSelectBinding extends androidx.databinding.ViewDataBinding
{
    @NonNull
    public final LinearLayout containerLayout;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final RoundTextView tvProgress;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final RoundTextView vIndicator;

    /**
     * The parameter order (image, container, title, progress, indicator) differs from the field
     * order, so a subclass must pass its mapped views in this parameter order.
     */
    protected ItemTuneSelectBinding(Object component, View root, int fieldCount, ImageView imageView, LinearLayout containerLayout, TextView titleText, RoundTextView tvProgress, RoundTextView vIndicator)
    {
        super(component, root, fieldCount);
        this.imageView = imageView;
        this.containerLayout = containerLayout;
        this.titleText = titleText;
        this.tvProgress = tvProgress;
        this.vIndicator = vIndicator;
    }

    public static ItemTuneSelectBinding bindView(@NonNull View root)
    {
        return bindViewWith(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemTuneSelectBinding bindViewWith(@NonNull View root, @Nullable Object component)
    {
        // ViewDataBinding.bind selects the binding class from the layout id, and the cast assumes
        // it extends this class.
        return (ItemTuneSelectBinding)ViewDataBinding.bind(component, root, R.layout.item_tune_select);
    }

    @NonNull
    @Deprecated
    public static ItemTuneSelectBinding inflateViewInGroupWith(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component)
    {
        // With attachToParent true the root is added to parent during inflation; with false,
        // parent only supplies layout parameters.
        return (ItemTuneSelectBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_tune_select, parent, attachToParent, component);
    }

    @NonNull
    public static ItemTuneSelectBinding inflateViewInGroup(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
    {
        return inflateViewInGroupWith(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTuneSelectBinding inflateViewWith(@NonNull LayoutInflater inflater, @Nullable Object component)
    {
        // Inflates with no parent and no attachment, so the returned root is detached and has no
        // parent layout parameters.
        return (ItemTuneSelectBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_tune_select, null, false, component);
    }

    @NonNull
    public static ItemTuneSelectBinding inflateView(@NonNull LayoutInflater inflater)
    {
        return inflateViewWith(inflater, DataBindingUtil.getDefaultComponent());
    }
}
