/*
 * FlowableOnSubscribe that hands each new emitter to PhotoUploadViewModel.fetchPresets, so every
 * subscription to the resulting Flowable triggers a fresh fetch.
 */
package com.norsato.pomelo.filters.photo.ui.upload;

public final class UploadSubscriber implements io.reactivex.FlowableOnSubscribe {
    public final PhotoUploadViewModel viewModel;

    public UploadSubscriber(PhotoUploadViewModel photoUploadViewModel) {
        this.viewModel = photoUploadViewModel;
    }

    @Override
    public final void subscribe(io.reactivex.FlowableEmitter emitter) {
        this.viewModel.fetchPresets(emitter);
    }
}
