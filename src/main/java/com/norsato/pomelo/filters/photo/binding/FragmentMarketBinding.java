/*
 * Exposes the swipe-refresh container, list and title bar of the fragment_market layout as final
 * fields, set once by the protected constructor. Static factories create instances: bindView wraps
 * a root that already holds those views, and inflateView builds them from the layout. Both call
 * the ViewDataBinding library with this layout id and cast to this type. The overloads without a
 * component use DataBindingUtil's default component.
 */
package com.norsato.pomelo.filters.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norsato.pomelo.filters.photo.utils.widget.title.XTitleBar;

public abstract class FragmentMarketBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @androidx.annotation.NonNull
    public final RecyclerView recyclerView;

    @androidx.annotation.NonNull
    public final XTitleBar titleBar;

  
    /**
     * Fields are filled by argument position, so a subclass must pass the views in the declared
     * order.
     */
    protected FragmentMarketBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SwipeRefreshLayout swipeRefresh
        , RecyclerView recyclerView
        , XTitleBar titleBar
    ) {
        // The parent takes the root, component and local field count before any field here is
        // assigned.
        super(_bindingComponent, _root, _localFieldCount);

        this.swipeRefresh = swipeRefresh;
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
    }

    /**
     * Creates no views. The root must come from fragment_market, and the default component is
     * added.
     */
    public static FragmentMarketBinding bindView(@androidx.annotation.NonNull View root) {
        return bindView(root, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMarketBinding bindView(@androidx.annotation.NonNull View root, @androidx.annotation.Nullable Object bindingComponent) {
        // The cast throws ClassCastException if the object built for this layout id is not of this
        // type.
        return (FragmentMarketBinding)ViewDataBinding.bind(bindingComponent, root, com.norsato.pomelo.filters.photo.R.layout.fragment_market);
    }

    @androidx.annotation.NonNull
    public static FragmentMarketBinding inflateView(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, so the caller must attach the returned root
        // itself.
        return inflateView(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    public static FragmentMarketBinding inflateView(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup view, boolean attachToRoot) {
        return inflateView(inflater, view, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static FragmentMarketBinding inflateView(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup view, boolean attachToRoot, @androidx.annotation.Nullable Object bindingComponent) {
        // With attachToRoot true, the views are added to view. With false, view at most lends
        // layout parameters.
        return (FragmentMarketBinding)ViewDataBinding.inflateInternal(inflater, com.norsato.pomelo.filters.photo.R.layout.fragment_market, view, attachToRoot, bindingComponent);
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static FragmentMarketBinding inflateView(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object bindingComponent) {
        // No parent and attach false give a standalone root.
        return (FragmentMarketBinding)ViewDataBinding.inflateInternal(inflater, com.norsato.pomelo.filters.photo.R.layout.fragment_market, null, false, bindingComponent);
    }

}
