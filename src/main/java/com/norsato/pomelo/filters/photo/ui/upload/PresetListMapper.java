/*
 * RxJava Function bound to a view model and to a list fixed at construction. Each incoming
 * PresetShareInfo is combined with that same list through createEmitFlowable, so every item sees
 * the identical list instance.
 */
package com.norsato.pomelo.filters.photo.ui.upload;

import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset.PresetShareInfo;

import java.util.List;

public final class PresetListMapper implements io.reactivex.functions.Function {
    public final PhotoUploadViewModel viewModel;
    public final List list;

    public PresetListMapper(PhotoUploadViewModel photoUploadViewModel, List list) {
        this.viewModel = photoUploadViewModel;
        this.list = list;
    }

    @Override
    public final Object apply(Object obj) {
        return this.viewModel.createEmitFlowable(this.list, (PresetShareInfo) obj);
    }
}
