/*
 * Observer that passes each emitted list, unchecked, with its host to
 * TuneFragment.dispatchEffectList, which loads the adjustment effects into the tune list.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.cropRotate;

import androidx.lifecycle.Observer;

import java.util.List;

public final class TuneListObserver implements Observer {
    public final TuneFragment host;

    public TuneListObserver(TuneFragment host) {
        this.host = host;
    }

    @Override
    public final void onChanged(Object object) {
        TuneFragment.dispatchEffectList(this.host, (List) object);
    }
}
