/*
 * RxJava subscription source for one upload entity: for each subscriber, subscribe hands the
 * entity and that subscriber's emitter to the view model's fetchToken, so that method gets the
 * emitter feeding this subscriber.
 */
package com.norsato.pomelo.filters.photo.ui.upload;

public final class UploadEntityRunnable implements io.reactivex.FlowableOnSubscribe {
    public final UploadImageEntity entity;
    public final PhotoUploadViewModel manager;

    public UploadEntityRunnable(PhotoUploadViewModel photoUploadViewModel, UploadImageEntity uploadImageEntity) {
        this.manager = photoUploadViewModel;
        this.entity = uploadImageEntity;
    }

    @Override
    public final void subscribe(io.reactivex.FlowableEmitter emitter) {
        this.manager.fetchToken(this.entity, emitter);
    }
}
