/*
 * Observer that casts each emitted value to Boolean and hands it to its MarketFragment's
 * onRefreshingChanged.
 */
package com.norsato.pomelo.filters.photo.ui.market;

import androidx.lifecycle.Observer;

public final class LoadingObserver implements Observer {
    public final MarketFragment owner;

    public LoadingObserver(MarketFragment marketFragment) {
        this.owner = marketFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        this.owner.onRefreshingChanged((Boolean) obj);
    }
}
