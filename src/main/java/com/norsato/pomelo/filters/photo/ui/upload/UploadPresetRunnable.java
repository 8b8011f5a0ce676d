/*
 * RxJava subscription source built from a preset share info and a list of items. On each
 * subscription, subscribe passes both, with the new subscriber's emitter, to the view model's
 * emitEntities. The list is kept by reference, so changes made to it before subscribing are seen.
 */
package com.norsato.pomelo.filters.photo.ui.upload;

import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset.PresetShareInfo;

import java.util.List;

public final class UploadPresetRunnable implements io.reactivex.FlowableOnSubscribe {
    public final List items;
    public final PresetShareInfo presetPage;
    public final PhotoUploadViewModel manager;

    public UploadPresetRunnable(PhotoUploadViewModel photoUploadViewModel, PresetShareInfo presetShareInfo, List list) {
        this.manager = photoUploadViewModel;
        this.presetPage = presetShareInfo;
        this.items = list;
    }

    @Override
    public final void subscribe(io.reactivex.FlowableEmitter emitter) {
        this.manager.emitEntities(this.presetPage, this.items, emitter);
    }
}
