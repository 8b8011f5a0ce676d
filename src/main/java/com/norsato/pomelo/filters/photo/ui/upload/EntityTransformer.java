/*
 * RxJava Function that casts its input to UploadImageEntity and returns whatever
 * PhotoUploadViewModel.createTokenFlowable builds for it. Input of any other type throws
 * ClassCastException.
 */
package com.norsato.pomelo.filters.photo.ui.upload;

public final class EntityTransformer implements io.reactivex.functions.Function {
    public final PhotoUploadViewModel viewModel;

    public EntityTransformer(PhotoUploadViewModel photoUploadViewModel) {
        this.viewModel = photoUploadViewModel;
    }

    @Override
    public final Object apply(Object obj) {
        return this.viewModel.createTokenFlowable((UploadImageEntity) obj);
    }
}
