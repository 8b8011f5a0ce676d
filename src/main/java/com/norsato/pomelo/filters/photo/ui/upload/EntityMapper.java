/*
 * RxJava Function that casts each input to UploadImageEntity and returns
 * PhotoUploadViewModel.createUploadFlowable for it. Input of any other type throws
 * ClassCastException.
 */
package com.norsato.pomelo.filters.photo.ui.upload;

public final class EntityMapper implements io.reactivex.functions.Function {
    public final PhotoUploadViewModel viewModel;

    public EntityMapper(PhotoUploadViewModel photoUploadViewModel) {
        this.viewModel = photoUploadViewModel;
    }

    @Override
    public final Object apply(Object obj) {
        return this.viewModel.createUploadFlowable((UploadImageEntity) obj);
    }
}
