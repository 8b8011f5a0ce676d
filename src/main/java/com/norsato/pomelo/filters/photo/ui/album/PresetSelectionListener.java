package com.norsato.pomelo.filters.photo.ui.album;

import com.norsato.pomelo.filters.photo.base.PairConsumer;
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset.NewPresetEntity;

/**
 * The order of arguments matters: the first must be an Integer and the second a NewPresetEntity,
 * or the cast throws.
 */
public final class PresetSelectionListener implements PairConsumer {
    public final AlbumPresenter presenter;

    public PresetSelectionListener(AlbumPresenter albumPresenter) {
        this.presenter = albumPresenter;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        this.presenter.onPresetSaved((Integer) obj, (NewPresetEntity) obj2);
    }
}
