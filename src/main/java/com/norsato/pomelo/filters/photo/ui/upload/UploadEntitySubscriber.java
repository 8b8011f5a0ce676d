/*
 * FlowableOnSubscribe that binds one UploadImageEntity to the view model. Each subscription to a
 * Flowable created from it calls uploadImage with that entity and the new emitter, so subscribing
 * again starts another upload of the same entity.
 */
package com.norsato.pomelo.filters.photo.ui.upload;

public final class UploadEntitySubscriber implements io.reactivex.FlowableOnSubscribe {
    public final PhotoUploadViewModel viewModel;
    public final UploadImageEntity uploadImageEntity;

    public UploadEntitySubscriber(PhotoUploadViewModel photoUploadViewModel, UploadImageEntity uploadImageEntity) {
        this.viewModel = photoUploadViewModel;
        this.uploadImageEntity = uploadImageEntity;
    }

    @Override
    public final void subscribe(io.reactivex.FlowableEmitter emitter) {
        this.viewModel.uploadImage(this.uploadImageEntity, emitter);
    }
}
