/*
 * Observer that casts each emitted value to Boolean and hands it to its MarketFragment's
 * onFeatureToggled.
 */
package com.norsato.pomelo.filters.photo.ui.market;

import androidx.lifecycle.Observer;

public final class ErrorObserver implements Observer {
    public final MarketFragment owner;

    public ErrorObserver(MarketFragment marketFragment) {
        this.owner = marketFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        this.owner.onFeatureToggled((Boolean) obj);
    }
}
