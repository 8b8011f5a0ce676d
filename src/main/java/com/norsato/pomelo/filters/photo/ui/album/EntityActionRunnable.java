/*
 * Captures a presenter and one ImageEntity, both fixed at construction, so that running it later
 * calls onCreatePresetRequested for that entity.
 */
package com.norsato.pomelo.filters.photo.ui.album;

public final class EntityActionRunnable implements Runnable {
    public final AlbumPresenter presenter;
    public final ImageEntity entity;

    public EntityActionRunnable(AlbumPresenter albumPresenter, ImageEntity imageEntity) {
        this.presenter = albumPresenter;
        this.entity = imageEntity;
    }

    @Override
    public final void run() {
        this.presenter.onCreatePresetRequested(this.entity);
    }
}
