/*
 * Inflates the static network error row for the market list; its String data is not read here
 * because bindItem is not overridden.
 */
package com.norsato.pomelo.filters.photo.ui.market.netError;

import android.content.Context;
import android.view.ViewGroup;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemViewHolder;

/**
 * 网络异常Holder
 */
public class NetworkErrorHolder extends ItemViewHolder<String> {

    public NetworkErrorHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_market_network_error);
    }
}
